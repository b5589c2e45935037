/*
 * Lists a hospital's department groups as radio buttons and lists the sub-departments of the
 * checked group. One request fetches the tree, and its reply is copied into appServices'
 * department tree. Each button's id is its index plus 5000. onCheckedChanged subtracts 5000 to
 * find the group, then shows that group's "nextLv" children and copies them into appServices'
 * department list. Tapping a child stores its position as departmentIndex and opens the query
 * screen, which reads that index from the list set here.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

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
import com.actionbarsherlock.view.MenuItem;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.DimenUtil;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.beijing.adapter.DepartmentAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BJDepartmentsActivity extends BaseActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
	
	private static final String TAG = BJDepartmentsActivity.class.getSimpleName();
	private RadioGroup departmentGroup;
	private Context context = this;
	private ListView listView;
	private Map<String, Object> hospitalInfo;
	private DepartmentAdapter adapter;
	private ActionBar actionBar;
	private View headView;
	private Button leftButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bj_departments);
		initViews();
		loadData();
		bindListeners();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Timeout and error statuses only show alerts. A success is parsed, and parse or cast failures
	 * are caught and only printed.
	 */
	@Override
	public void onSuccess(Integer statusCode, String path, String content) {
		super.onSuccess(statusCode, path, content);
		if(-2 == statusCode){//网络请求超时
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_net_timeout));
		} else if(-1 == statusCode) {//请求异常
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
		}else if(statusCode == 0){//返回成功
			if(!TextUtils.isEmpty(content)){
				try {
					Map<String, Object> map = JsonParser.parse(content);
					Map<String, Object> head = (Map<String, Object>) map.get("head");
					String stat = (String) head.get("stat");
					String result = (String) head.get("result");
					if(appServices.handleResponse(stat, result, this)){
						return;
					}
					Map<String, Object> body = (Map<String, Object>) map.get("body");
					List<Map<String, Object>> departments = (List<Map<String, Object>>) body.get("departmentList");
					Map<String, Object> other = null;
					// The whole list is scanned, so if several entries are named "其他", the last
					// one is the one moved.
					for(Map<String, Object> department : departments){
						if("其他".equals(department.get("departmentName"))){
							other = department;
						}
					}
					// the "其他" department is moved to the end of the list
					if(other != null){
						departments.remove(other);
						departments.add(other);
					}
					showDepartments(departments);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * An empty reply returns before the shared tree is cleared, so any earlier tree stays in
	 * place.
	 */
	private void showDepartments(List<Map<String, Object>> departments) {
		int N = departments.size();
		if(N == 0){
			return;
		}
		appServices.getDepartmentTree().clear();
		appServices.getDepartmentTree().addAll(departments);
		for(int i = 0; i < N; i++){
			Map<String, Object> department = departments.get(i);
			RadioButton rb = (RadioButton) View.inflate(context, R.layout.view_tj_departmetn, null);
			// button ids are the list index offset by 5000
			rb.setId(i + 5000);
			rb.setText((String) department.get("departmentName"));
			if(i == 0){
				rb.setChecked(true);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DimenUtil.dpToPx(context,48));
			departmentGroup.addView(rb,params);
			// A divider is added after each button, so the group's children alternate between
			// button and divider.
			departmentGroup.addView(View.inflate(context, R.layout.view_dividing_line, null));
		}
	}
	
	/**
	 * Reads the hospitalInfo field, so loadData must assign that field before calling this; it
	 * does.
	 */
	private void queryDepartments() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("txnId", "1PRE010004"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")+""));
		params.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo.get("hospitalId")));
		sendRequestWithCallback(params,this,context,"/getDoctorDepartments.do",1);
	}
	
	@Override
	public void initViews() {
		departmentGroup = (RadioGroup) findViewById(R.id.rg);
		listView = (ListView) findViewById(R.id.lv);
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView,new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,ActionBar.LayoutParams.FILL_PARENT,Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText((String) appServices.hospitalInfo.get("hospitalName"));
		hospitalInfo = appServices.hospitalInfo;
		queryDepartments();
	}

	@Override
	public void bindListeners() {
		departmentGroup.setOnCheckedChangeListener(this);
		listView.setOnItemClickListener(this);
		leftButton.setOnClickListener(new DepartmentsBackListener(this));
	}

	/**
	 * position counts within the checked group's list and is stored in two fields with the same
	 * value.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		appServices.departmentIndex = appServices.currentDepartmentKey = position;
		Intent intent = new Intent(context,BJQueryRegisteredActivity.class);
		startActivity(intent);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// This index must match the tree built in showDepartments; the id offset makes it the
		// group's list position.
		List<Map<String, Object>> departments = (List<Map<String, Object>>) appServices.getDepartmentTree().get(checkedId - 5000).get("nextLv");
		// The adapter is created once; later changes swap in new items and notify it.
		if(adapter == null){
			adapter = new DepartmentAdapter(context, departments);
		} else {
			adapter.setItems(departments);
			adapter.notifyDataSetChanged();
		}
		listView.setAdapter(adapter);
		appServices.departmentGroupIndex = checkedId - 5000;
		// The shared list is cleared and refilled in place, so holders of that list object see the
		// new group.
		appServices.getDepartmentList().clear();
		appServices.getDepartmentList().addAll(departments);
	}
	
}
