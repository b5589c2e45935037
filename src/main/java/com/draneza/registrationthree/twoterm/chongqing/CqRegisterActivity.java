/*
 * Lets the user pick a department of the hospital stored in appServices. loadData sets the
 * hospital name as the title and requests the department list; onSuccess reads hasNextLev from the
 * reply and shows either a flat ListView (0) or a column of radio buttons with a second-level list
 * beside it (1). Radio ids equal list indexes, so onCheckedChanged reads the checked department's
 * nextLv children into the sub-department list. Error replies and an empty list switch to an error
 * panel.
 */
package com.draneza.registrationthree.twoterm.chongqing;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.draneza.registrationthree.register.RegisterActivity;
import com.draneza.registrationthree.register.adapter.DepartmentAdapter;
import com.draneza.registrationthree.register.adapter.SubDepartmentAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 
 * 选择科室
 */
public class CqRegisterActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {
	private static final String TAG = RegisterActivity.class.getSimpleName();
	private TextView titleView;
	private ActionBar actionBar;
	private Button backButton;
	private View headView;
	private ListView departmentList;
	Context context = this;
	private DepartmentAdapter departmentAdapter;
	/**
	 * Top-level departments from the last reply; onCheckedChanged indexes this list by radio id.
	 */
	List<Map<String, Object>> departments;
	List<Map<String, Object>> subDepartments;
	private SubDepartmentAdapter subDepartmentAdapter;
	private RadioGroup departmentGroup;
	private ListView subDepartmentList;
	private LinearLayout contentLayout;
	private LinearLayout errorLayout;
	private TextView errorText;

	// 当前页面的数据填充
	private void showDepartmentList(List<Map<String, Object>> departmentInfo) {
		departmentAdapter = new DepartmentAdapter(this, departmentInfo);
		departmentList.setAdapter(departmentAdapter);
	}

	// 调用方法 ，填充RadioButton
	private void addDepartmentRadios( List<Map<String, Object>> departmentInfo) {
		int size = departmentInfo.size();
		for (int i = 0; i < size; i++) {
			Map<String, Object> department = departmentInfo.get(i);
			RadioButton departmentRadioButton = (RadioButton) View.inflate(
					context, R.layout.view_tj_departmetn, null);
			departmentRadioButton.setText((String) department.get("departmentName"));
			// The id equals the index in departmentInfo, which onCheckedChanged relies on; the
			// divider views take no part in checking, so 3 departments give the group 6 children
			// and radio ids 0, 1 and 2.
			departmentRadioButton.setId(i);
			// The first radio is checked before it is added; RadioGroup then records its id and
			// notifies its listener, so the first department's sub-list appears without a tap.
			if (i == 0) {
				departmentRadioButton.setChecked(true);
			}
			// Each radio is a full-width row 48dp high.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					DimenUtil.dpToPx(context, 48.0F));
			departmentGroup.addView(departmentRadioButton, params);
			View dividingLine = View.inflate(context,
					R.layout.view_dividing_line, null);
			departmentGroup.addView(dividingLine);
		}
	}

	private String selectedId = null;

	final void requestDepartments() {
		
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("txnId", "1PRE010004"));
		// hospitalInfo is assigned in loadData just before this call; calling earlier would read a
		// null map.
		list.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo.get("hospitalId")));
		list.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		sendRequestWithCallback(list, this, context, "/getDoctorDepartments.do", 1);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Integer tag, String path, String result) {
		super.onSuccess(tag, path, result);
		// -2 hides both content views and shows a tappable error panel whose listener retries; -1
		// shows a data-error alert; -3 is ignored.
		if (-2 == tag) {
			errorLayout.setVisibility(LinearLayout.VISIBLE);
			contentLayout.setVisibility(LinearLayout.GONE);
			departmentList.setVisibility(ListView.GONE);
			errorText.setText("加载失败，请点击屏幕重试");
			errorLayout.setOnClickListener(new RefreshClickListener(this));
		} else if (-1 == tag) {
			DialogUtils.showAlert(context, getResources().getString(
					R.string.exception_data));
		} else if (-3 == tag) {// -3 时不做处理
		} else if (tag == 0 && !TextUtils.isEmpty(result)) {
			try {
				Map<String, Object> jsonMap = JsonParser.parse(result);
				@SuppressWarnings("rawtypes")
				Map head = (Map) jsonMap.get("head");
				String stat = (String) head.get("stat");
				String msg = (String) head.get("result");

				// Stat 99, 50 and 98 all hide the content and show the server's message followed
				// by a retry hint.
				if ("99".equals(stat)) {
					contentLayout.setVisibility(LinearLayout.GONE);
					departmentList.setVisibility(ListView.GONE);
					errorLayout.setVisibility(LinearLayout.VISIBLE);
					errorText.setText(msg + "，请稍后重试");
				} else if ("50".equals(stat)) {
					contentLayout.setVisibility(LinearLayout.GONE);
					departmentList.setVisibility(ListView.GONE);
					errorLayout.setVisibility(LinearLayout.VISIBLE);
					errorText.setText(msg + "，请稍后重试");
				} else if ("98".equals(stat)) {
					contentLayout.setVisibility(LinearLayout.GONE);
					departmentList.setVisibility(ListView.GONE);
					errorLayout.setVisibility(LinearLayout.VISIBLE);
					errorText.setText(msg + "，请稍后重试");
				} else {

					Map<String, Object> bodyMap = (Map<String, Object>) jsonMap
							.get("body");

					// hasNextLev is stored in both appServices fields; 0 means a flat list, 1 a
					// two-level choice, and any other value leaves the views as they are.
					appServices.hasNextLev = appServices.departmentType = (String) bodyMap.get("hasNextLev");
					departments = (List<Map<String, Object>>) bodyMap
							.get("departmentList");
					// A missing or empty list shows a no-departments message instead of an empty
					// screen.
					if (departments == null || departments.size() == 0) {
						contentLayout.setVisibility(LinearLayout.GONE);
						departmentList.setVisibility(ListView.GONE);
						errorLayout.setVisibility(LinearLayout.VISIBLE);
						errorText.setText("该医院暂无科室信息。");
					} else if (appServices.hasNextLev.equals("0")) {
						showDepartmentList(departments);
						errorLayout.setVisibility(LinearLayout.GONE);
						departmentList.setVisibility(ListView.VISIBLE);
						contentLayout.setVisibility(LinearLayout.GONE);
					} else if (appServices.hasNextLev.equals("1")) {
						addDepartmentRadios(departments);
						contentLayout.setVisibility(LinearLayout.VISIBLE);
						errorLayout.setVisibility(LinearLayout.GONE);
						departmentList.setVisibility(ListView.GONE);
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		// The action bar home item closes this screen.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void initViews() {
		departmentGroup = (RadioGroup) findViewById(R.id.rg_radg);
		subDepartmentList = (ListView) findViewById(R.id.lv_lsitv2);
		contentLayout = (LinearLayout) findViewById(R.id.lay_yiji);
		// The head view is attached to the action bar in loadData.
		headView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		departmentList = (ListView) findViewById(R.id.lv_outpatient);
		errorLayout = (LinearLayout) findViewById(R.id.lay_chaxunsb);
		errorText = (TextView) findViewById(R.id.tv_xiansxx);

	}

	private Map<String, Object> hospitalInfo;

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(16);

		hospitalInfo = appServices.hospitalInfo;
		String hospitalName = (String) hospitalInfo.get("hospitalName");
		titleView.setText(hospitalName);
		appServices.activityList.add(this);
		requestDepartments();
	}

	@Override
	public void bindListeners() {
		departmentGroup.setOnCheckedChangeListener(this);
		subDepartmentList.setOnItemClickListener(new DepartmentItemClickListener(this));
		departmentList.setOnItemClickListener(new SecondDepartmentItemClickListener(this));
		backButton.setOnClickListener(new FinishClickListener(this));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// checkedId is a list index because addDepartmentRadios set each radio's id to its index;
		// nextLv holds that department's children.
		subDepartments = (List<Map<String, Object>>) departments.get(
				checkedId).get("nextLv");
		// The adapter is built once and then fed new data, but it is set on the list again after
		// each change.
		if (subDepartmentAdapter == null) {
			subDepartmentAdapter = new SubDepartmentAdapter(context,
					subDepartments);
		} else {
			subDepartmentAdapter.setData(subDepartments);
			subDepartmentAdapter.notifyDataSetChanged();
		}
		subDepartmentList.setAdapter(subDepartmentAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_departments_select);
		initViews();
		// Listeners are bound before loadData sends the request, so the radio group's listener is
		// in place when the reply adds the checked radio.
		bindListeners();
		loadData();
	}
}
