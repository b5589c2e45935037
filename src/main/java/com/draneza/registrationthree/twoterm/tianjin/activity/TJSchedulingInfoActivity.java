/*
 * Lists the chosen doctor's schedule for the selected date and starts the signing check for a
 * tapped row. loadData shows the sub-department and doctor from appServices and requests the
 * schedule; the reply refills the shared schedule list that the confirmation screen later reads by
 * index. A row tap arrives in onCancelClick, which either opens card binding when no card is held
 * or records the row index and queries contract status. That reply copies signing details into
 * appServices before opening TJEnterPhoneActivity; both replies reach onSuccess and are told apart
 * by URL.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.view.MyListView;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.activity.BindCardActivity;
import com.draneza.registrationthree.twoterm.tianjin.adapter.CancelCallback;
import com.draneza.registrationthree.twoterm.tianjin.adapter.RegisteredAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 排版详情界面
 */
public class TJSchedulingInfoActivity extends BaseActivity implements
		View.OnClickListener,CancelCallback {
	private View headView;
	private Button btn_left;
	private TextView tv_title;
	private MyListView lv;
	private Context context = this;

	private TextView tv_no_data;
	private LinearLayout lyt;
	private TextView tv_department;
	private TextView tv_doctor;
	private RegisteredAdapter registeredAdapter;
	private ActionBar actionBar;

	public static final int REQUEST_CODE = 400;
	private static final String TAG = TJDoctorsListActivity.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tj_scheduling);
		initViews();
		loadData();
		bindListeners();
	}

	/**
	 * 显示排班信息
	 */
	private void showSchedules(Map<String, Object> responseMap) {

		// A reply with no list throws here, and the catch in onSuccess swallows it.
		List<Map<String, Object>> lists = (List<Map<String, Object>>) responseMap
				.get("list");
		// 没有排班信息
		if (lists.size() == 0) {
			// An empty list only swaps visibility; the shared schedule list keeps whatever an
			// earlier reply put there.
			lyt.setVisibility(View.GONE);
			tv_no_data.setVisibility(View.VISIBLE);
		} else {
			// The list is cleared and refilled in place, so the adapter built over this same list
			// once only needs notifyDataSetChanged on later replies.
			appServices.getScheduleList().clear();
			appServices.getScheduleList().addAll(lists);
			// Only the first row's clinicType picks the doctor label: 0 shows the bare name,
			// anything else appends a title, e.g. 3 gives the name followed by （副主任）.
			if("0".equals(lists.get(0).get("clinicType"))){
				tv_doctor.setText((String)appServices.getDoctorList().get(appServices.selectedDoctorIndex).get("doctorName"));	
			}else{
				tv_doctor.setText((String)appServices.getDoctorList().get(appServices.selectedDoctorIndex).get("doctorName")+"（"+getClinicTypeName(lists.get(0))+"）");	
			}
			if (registeredAdapter == null) {
				registeredAdapter = new RegisteredAdapter(context,appServices.getScheduleList());
				lv.setAdapter(registeredAdapter);
			} else {
				registeredAdapter.notifyDataSetChanged();
			}
			tv_no_data.setVisibility(View.GONE);
			lyt.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Maps clinicType 1 to 5 to a title; null or any other value falls back to 医生.
	 */
	private String getClinicTypeName(Map<String, Object> map){
		String type =(String) map.get("clinicType");
		if("1".equals(type)){
			return "专家";
		}
		if("2".equals(type)){
			return "主任";
		}
		if("3".equals(type)){
			return "副主任";
		}
		if("4".equals(type)){
			return "医师";
		}
		if("5".equals(type)){
			return "专病";
		}
		return "医生";
	}

	/**
	 * 查询签约状态
	 */
	private void queryContractStatus() {
		// Queries contract status with the user's identity and the hospital at
		// selectedHospitalIndex, while csp comes from hospitalInfo; handleSigningStatus takes the
		// reply.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE010301"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")+""));
		params.add(new BasicNameValuePair("customerId",appServices.customerId));
		params.add(new BasicNameValuePair("custName", appServices.custName));
		params.add(new BasicNameValuePair("idenType", appServices.idenType));
		params.add(new BasicNameValuePair("idenNo", appServices.idenNo));
		params.add(new BasicNameValuePair("hospitalId",(String)appServices.getHospitalList().get(appServices.selectedHospitalIndex).get("hospitalId")));
		sendRequestWithCallback(params, this, context,
				"/searchContractStatuts.do", 1);
	}

	/**
	 * 获取排班信息
	 */
	private void requestSchedules() {
		// Requests schedules for the hospital, sub-department and doctor at the current
		// appServices indexes.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE010006"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")+""));
		params.add(new BasicNameValuePair("hospitalId", (String) appServices
				.getHospitalList().get(appServices.selectedHospitalIndex).get("hospitalId")));
		params.add(new BasicNameValuePair("departmentId", (String) appServices
				.getSubDepartmentList().get(appServices.subDepartmentIndex).get("sedepartmentId")));
		params.add(new BasicNameValuePair("doctorId", (String) appServices.getDoctorList()
				.get(appServices.selectedDoctorIndex).get("doctorId")));
		// selectedDate is sent as eight digits with no separators; a new formatter is built on
		// each call.
		params.add(new BasicNameValuePair("date",
				new SimpleDateFormat("yyyyMMdd").format(appServices.selectedDate)));
		params.add(new BasicNameValuePair("custName", appServices.custName));
		params.add(new BasicNameValuePair("idenType", appServices.idenType));
		params.add(new BasicNameValuePair("idenNo", appServices.idenNo));
		// This URL string is compared literally in onSuccess, so both must change together.
		sendRequestWithCallback(params, this, context, "/getDcotorSchedule.do",
				1);

	}

	@Override
	public void onSuccess(Integer statusCode, String parameters, String result) {
		super.onSuccess(statusCode, parameters, result);
		// Unlike the confirmation screen, failures here only alert and leave no control state to
		// reset.
		if (-2 == statusCode) {
			DialogUtils.showAlert(context, getResources().getString(
					R.string.exception_net_timeout));
			return;
		}
		if (-1 == statusCode) {
			DialogUtils.showAlert(context,
					getResources().getString(R.string.exception_data));
			return;
		}
		// Status -3 returns silently.
		if (-3 == statusCode) {
			return;
		}
		if (statusCode == 0 && !TextUtils.isEmpty(result)) {
			try {
				Map<String, Object> responseMap = JsonParser.parse(result);
				Map<String, Object> headMap = (Map<String, Object>) responseMap
						.get("head");
				String stat = (String) headMap.get("stat");
				String headResult = (String) headMap.get("result");
				// When handleResponse returns true the body is not read.
				if (appServices.handleResponse(stat, headResult,context)) {
					return;
				}
				Map<String, Object> bodyMap = (Map<String, Object>) responseMap
						.get("body");
				if ("/getDcotorSchedule.do".equals(parameters)) {
					showSchedules(bodyMap);
				}
				if ("/searchContractStatuts.do".equals(parameters)) {
					handleSigningStatus(bodyMap);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 处理签约状态
	 * 
	 * @param responseMap
	 */
	private void handleSigningStatus(Map<String, Object> responseMap) {
		// The same signStatus value is stored in both realNameType and signStatus.
		appServices.realNameType = appServices.signStatus = (String) responseMap.get("signStatus");
		// Only signStatus 1 copies the signed fields; for any other value payCardNo, tjCell and
		// the rest keep their earlier values.
		if ("1".equals(appServices.signStatus)) {
			// 已签约就把反馈的字段赋值给相应的变量
			appServices.payCardNo = (String) responseMap.get("cardNo");
			appServices.signCustName = (String) responseMap.get("custName");
			appServices.signIdenType = (String) responseMap.get("idenType");
			appServices.signIdenNo = (String) responseMap.get("idenNo");
			appServices.siType = (String) responseMap.get("siType");
			appServices.sbCardNo = (String) responseMap.get("sbCardNo");
			appServices.sbPassword = (String) responseMap.get("sbPassword");
			appServices.customNo = (String) responseMap.get("customNo");
			appServices.tjCell = (String) responseMap.get("tjCell");

		}
		// The phone screen opens whether or not the user is signed.
		startActivity(new Intent(context, TJEnterPhoneActivity.class));
	}

	@Override
	public void initViews() {
		tv_no_data = (TextView) findViewById(R.id.tv_no_data);
		lyt = (LinearLayout) findViewById(R.id.lyt);
		tv_department = (TextView) findViewById(R.id.tv_department);
		tv_doctor = (TextView) findViewById(R.id.tv_doctor);
		lv = (MyListView) findViewById(R.id.lv);

		headView = View.inflate(context, R.layout.view_head_default, null);
		btn_left = (Button) headView.findViewById(R.id.btn_left);
		tv_title = (TextView) headView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {
		// Uses the platform action bar, not the Sherlock one the confirmation screen uses.
		actionBar = getActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				-1, -1, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		// Title and department label both show sedepartmentName at subDepartmentIndex.
		tv_title.setText((String) appServices.getSubDepartmentList().get(appServices.subDepartmentIndex).get("sedepartmentName"));
		tv_department.setText((String) appServices.getSubDepartmentList().get(appServices.subDepartmentIndex)
				.get("sedepartmentName"));
		tv_doctor.setText((String) appServices.getDoctorList().get(appServices.selectedDoctorIndex)
				.get("doctorName"));
		// Schedules are requested on every creation.
		requestSchedules();
	}

	@Override
	public void bindListeners() {
		btn_left.setOnClickListener(new SchedulingInfoBackListener(this));
	}

	@Override
	public void onClick(View v) {
		// Every click lands in the default branch and queries contract status; bindListeners
		// registers this activity on no view.
		switch (v.getId()) {
		default:
			queryContractStatus();
			break;
		}
	}

	@Override
	public void onCancelClick( int position) {
		// 没有绑定银行卡时先去绑卡
		if(appServices.getCardList().size()==0){
			startActivity(new Intent(context,BindCardActivity.class));
		}else{
			// The row position goes into both selectedScheduleIndex and scheduleIndex; the
			// confirmation screen reads the first to pick fee, date and session.
			appServices.selectedScheduleIndex = appServices.scheduleIndex = position;
			queryContractStatus();			
		}		

		
	}

}
