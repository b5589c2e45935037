/*
 * loadData copies the current hospital map into several appServices fields and requests its
 * departments from /getDoctorDepartments.do. onSuccess then either fills the list or shows the
 * failure panel with a message. The parsed departmentList is kept in departments, which
 * onItemClick indexes to find the tapped entry. In each branch of onSuccess that shows either the
 * list or the failure panel, the other one is hidden.
 */
package com.draneza.registrationthree.lvxian.activity;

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
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.lvxian.adapter.DepartmentAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Lists the departments of the hospital held in appServices.hospitalInfo. Tapping one stores it in
 * appServices.department and opens the doctor list.
 */
public class LXDepartmentsActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private static final String TAG = LXDepartmentsActivity.class.getSimpleName();
	private Context context = this;
	private ActionBar actionBar;
	private View headView;
	private Button leftButton;
	private TextView titleView;
	private ListView listView;
	private DepartmentAdapter adapter;
	private List<Map<String, Object>> departments;
	private Map<String, Object> hospitalInfo;
	private LinearLayout failLayout;
	private TextView failView;
	
	/**
	 * Makes a new adapter on each call, replacing any previous one.
	 */
	private void showDepartments(List<Map<String, Object>> departments){
		adapter = new DepartmentAdapter(this, departments);
		listView.setAdapter(adapter);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lx_departments);
		// initViews comes first because loadData fills titleView and installs the custom head
		// view.
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void bindListeners() {
		listView.setOnItemClickListener(this);
		leftButton.setOnClickListener(new DepartmentsBackListener(this));
	}

	@Override
	public void initViews() {
		listView = (ListView) findViewById(R.id.lv_departments);
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		failLayout = (LinearLayout) findViewById(R.id.lay_shibai);
		failView = (TextView)findViewById(R.id.tv_shibaixs);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
        actionBar.setCustomView(headView,
                new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,
                        ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
		// With an empty hospital map no request is sent, so the title stays blank and the list
		// stays empty.
		if(appServices.hospitalInfo.size() != 0){
			titleView.setText((String)appServices.hospitalInfo.get("hospitalName"));
			// This is a chained assignment, so all four names refer to the same map object and a
			// change through one is seen through the others.
			hospitalInfo = appServices.hospital = appServices.hospitalMap = appServices.hospitalInfo;
			//获取科室
			requestDepartments();
		}
		appServices.activities.add(this);
	}

	/**
	 * 请求科室数据
	 */
	private void requestDepartments() {
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("txnId", "1PRE010004"));
		values.add(new BasicNameValuePair("userId", appServices.getUserId()));
		values.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		values.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		values.add(new BasicNameValuePair("hospitalId", (String)hospitalInfo.get("hospitalId")));
		sendRequestWithCallback(values, this, this, "/getDoctorDepartments.do", 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes departments directly, because the list has no header views; the same
		// map is stored in three appServices fields.
		appServices.department = appServices.departmentMap = appServices.level = departments.get(position);
		Intent intent = new Intent(this, LXDocListActivity.class);
		startActivity(intent);
	}

	@Override
	public void onSuccess(Integer code, String url, String response) {	
		super.onSuccess(code, url, response);
		// -2 (no network) and -1 (bad data) both show the failure panel but leave its text as it
		// was.
		if(-2 == code){//无网络连接
			failLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else if(-1 == code){//数据有问题
			failLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else if(-3 == code){
		}else if(0 == code){//网络请求成功
			if(!TextUtils.isEmpty(response)){
				failLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				try {
					Map<String, Object> result = JsonParser.parse(response);
					Map<String, Object> head = (Map<String, Object>) result.get("head");
					String stat = (String) head.get("stat");
					String result_con = (String)head.get("result");
					// stat "99" means the hospital has no departments. "50" and "98" show the
					// server's result text plus a retry hint. Any other stat is treated as
					// success.
					if ("99".equals(stat)) {
						listView.setVisibility(View.GONE);
						failLayout.setVisibility(View.VISIBLE);
						failView.setText("该医院暂无科室");
					} else if ("50".equals(stat)){
						listView.setVisibility(View.GONE);
						failLayout.setVisibility(View.VISIBLE);
						failView.setText(result_con +"，请稍后重试");
					} else if ("98".equals(stat)) {
						listView.setVisibility(View.GONE);
						failLayout.setVisibility(View.VISIBLE);
						failView.setText(result_con +"，请稍后重试");
					} else {
						listView.setVisibility(View.VISIBLE);
						failLayout.setVisibility(View.GONE);
						Map<String, Object> body = (Map<String, Object>)result.get("body");
						if("/getDoctorDepartments.do".equals(url)){//获取科室信息成功
							departments = (List<Map<String, Object>>)body.get("departmentList");
							// An empty departmentList gets the same message as stat "99".
							if(departments.size() > 0){
								showDepartments(departments);
							}else{
								listView.setVisibility(View.GONE);
								failLayout.setVisibility(View.VISIBLE);
								failView.setText("该医院暂无科室");
							}
						}else if("/getCityHospitals_new.do".equals(url)){//获取医院信息成功

						}
					}
				} catch (Exception e) {
					 // Parse or cast errors are only printed; by this point the list has already
					 // been made visible.
					 e.printStackTrace();
				}
			}
		}
	}

}
