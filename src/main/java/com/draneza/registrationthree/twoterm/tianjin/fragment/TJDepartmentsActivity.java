/*
 * Fetches a hospital's departments, shows each as a radio button, and lists the checked
 * department's sub-departments. loadData sends the request only when appServices holds at least
 * one hospital. onSuccess passes the departmentList from the reply to showDepartments, which
 * copies it into appServices and builds the buttons. Checking a button swaps the list adapter and
 * records the department index and sub-department list in appServices. Tapping a list row records
 * its position and opens TJDoctorsListActivity.
 */
package com.draneza.registrationthree.twoterm.tianjin.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.DimenUtil;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.tianjin.activity.TJDoctorsListActivity;
import com.draneza.registrationthree.twoterm.tianjin.adapter.DepartmentAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @description 科室
 */
public class TJDepartmentsActivity extends BaseActivity implements AdapterView.OnItemClickListener, 
		RadioGroup.OnCheckedChangeListener {
	
	private static final String TAG = TJDepartmentsActivity.class.getSimpleName();
	
	private RadioGroup departmentGroup;
	private ListView subDepartmentListView;
	private Context context = this;
	/**
	 * Set from appServices.hospitalInfo only when a hospital list exists; requestDepartments reads
	 * the hospitalId from it.
	 */
	private Map<String, Object> hospitalInfo;
	private DepartmentAdapter subDepartmentAdapter;
	// actionbar
	private ActionBar actionBar;
	private View headView;
	private Button leftButton;
	private TextView titleText;
	
	/**
	 * An empty list changes nothing, and a missing one makes size() throw, which the catch in
	 * onSuccess absorbs. Otherwise the shared department list is replaced first, since
	 * onCheckedChanged looks departments up there by index.
	 */
	private void showDepartments(List<Map<String, Object>> departments) {
		int count = departments.size();
		if (count != 0) {
			appServices.getDepartmentList().clear();
			appServices.getDepartmentList().addAll(departments);
			for (int i = 0; i < count; i++) {
				Map<String, Object> department = departments.get(i);
				// Example: the third department (i = 2) gets id 5002, and onCheckedChanged
				// subtracts 5000 to get back index 2.
				RadioButton button = (RadioButton) View.inflate(this, R.layout.view_tj_departmetn, null);
				// 按钮 id 为 5000 + 科室序号
				button.setId(5000 + i);
				button.setText((String) department.get("departmentName"));
				// Adding an already-checked button makes it the group's selection, so the first
				// department's sub-departments get loaded through onCheckedChanged if the listener
				// is bound by then.
				if (i == 0) {
					button.setChecked(true);
				}
				LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(this, 48.0F));
				departmentGroup.addView(button, buttonLayoutParams);
				// A divider view follows every button, so the group's children alternate between
				// button and line.
				View viewLine = View.inflate(this, R.layout.view_dividing_line, null);
				departmentGroup.addView(viewLine);
			}
		}
	}

	private void requestDepartments() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("txnId", "1PRE010004"));
		list.add(new BasicNameValuePair("userId", appServices.getUserId()));
		list.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		list.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		list.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo.get("hospitalId")));
		sendRequestWithCallback(list, this, this, "/getDoctorDepartments.do", 1);
	}

	/**
	 * Same flag handling as the other screens here: -2 and -1 alert, -3 is ignored, and 0 with
	 * text is parsed. The body is used only when handleResponse returns false, and exceptions are
	 * printed and dropped.
	 */
	@Override
	public void onSuccess(Integer flag, String url, String result) {
		super.onSuccess(flag, url, result);
		if (-2 == flag) {
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_net_timeout));
		} else if (-1 == flag) {
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_data));
		} else if (-3 == flag) {
			
		} else if (flag == 0 && !TextUtils.isEmpty(result)) {
			try {
				Map<String, Object> resultMap = JsonParser.parse(result);
				Map<String, Object> headMap = (Map<String, Object>) resultMap.get("head");
				String stat = (String) headMap.get("stat");
				String msg = (String) headMap.get("result");
				boolean check = appServices.handleResponse(stat, msg, this);
				
				if (!check) {
					Map<String, Object> bodyMap = (Map<String, Object>) resultMap.get("body");
					List<Map<String, Object>> departmentList = (List<Map<String, Object>>) bodyMap.get("departmentList");
					showDepartments(departmentList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initViews() {
		departmentGroup = (RadioGroup) findViewById(R.id.rg);
		subDepartmentListView = (ListView) findViewById(R.id.lv);
		
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleText = (TextView) headView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleText.setText((String) appServices.hospitalInfo.get("hospitalName"));
		
		// 判断获取医院信息
		List<Map<String, Object>> hospitals = appServices.getHospitalList();
		// The hospital list is only checked for size; the id actually sent comes from
		// appServices.hospitalInfo, which the title above also reads whatever the size.
		if (hospitals.size() > 0) {
			hospitalInfo =  appServices.hospitalInfo;
			requestDepartments();
		} else {
			DialogUtils.showAlert(this, "未获取医院信息");
		}
	}

	@Override
	public void bindListeners() {
		departmentGroup.setOnCheckedChangeListener(this);
		subDepartmentListView.setOnItemClickListener(this);
		leftButton.setOnClickListener(new DepartmentsFinishListener(this));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// checkedId - 5000 is the department's index in the shared list. Its nextLv list feeds
		// both the adapter and appServices.getSubDepartmentList, so row positions line up with
		// that shared list.
		List<Map<String, Object>> subDepartments = (List<Map<String, Object>>) appServices.getDepartmentList()
					.get(checkedId - 5000).get("nextLv");
		subDepartmentAdapter = new DepartmentAdapter(this, subDepartments);
		subDepartmentListView.setAdapter(subDepartmentAdapter);
		appServices.departmentIndex = checkedId - 5000;
		appServices.getSubDepartmentList().clear();
		appServices.getSubDepartmentList().addAll(subDepartments);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_tj_departments);
		
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the sub-department list stored by the last onCheckedChanged.
		appServices.subDepartmentIndex = position;
		startActivity(new Intent(this, TJDoctorsListActivity.class));
	}
}
