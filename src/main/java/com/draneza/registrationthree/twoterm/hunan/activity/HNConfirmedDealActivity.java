/*
 * Shows the details of the chosen appointment slot and builds the booking request for it. loadData
 * reads the slot at appServices.sourcePosition, the department at departmentPosition, and the
 * date, phone, bound card and patient from appServices. It stores what it reads both in fields and
 * in the views. The confirm button opens HNRegisteredaffirmActivity. requestMakeOrder posts the
 * slot to /hnMakeOrder.do, and onSuccess handles the reply. On stat "00" it sends a confirmation
 * SMS, and a reply for /commSendSMSMessage.do opens HNRegisteredResultActivity with the send
 * outcome.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DateUtils;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.SmsSender;
import com.draneza.registrationthree.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HNConfirmedDealActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = HNConfirmedDealActivity.class.getSimpleName();
	private ActionBar actionBar;
	private View headView;
	private Button leftButton;
	private TextView bindView; //储蓄卡
	private TextView patientView; //患者姓名
	private TextView hospitalView; //医院名称
	private TextView departmentView;  //科室名称
	private TextView doctorView; //医生姓名
	private TextView timeView;  //出诊时间
	private TextView phoneView;  //联系电话
	private TextView typeView; //号源类型
	private Button confirmButton;  //确认预约按钮
	
	private String areaDesc;  //科室和专家信息
	private String timeRange; //时段范围
	private String sessionType;  //科室或专家信息
	private String asRowId; //号源数据Id
	private String markDesc;  //号源信息
	private String hospitalName;  //医院名称
		
	private Context context = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hn_confirmed);
		// The order matters: views first, then loadData fills them, then listeners are attached.
		initViews();
		loadData();
		bindListeners();
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initHeadView()
	{
		// Inflated here and attached as the ActionBar custom view in loadData.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		TextView textView = (TextView) headView.findViewById(R.id.tv_title);
		textView.setText(getString(R.string.registered_confirmed));
	}
		
	/**
	 * 请求预约号源
	 */
	private void requestMakeOrder() {
		 List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE030102"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		// Hospital values come from hospitalMap here, not from the hospitalInfo map that loadData
		// reads.
		params.add(new BasicNameValuePair("csp", "" + appServices.hospitalMap.get("csp")));
		params.add(new BasicNameValuePair("cardNo", appServices.cardNo));
		params.add(new BasicNameValuePair("hospitalId",(String) appServices.hospitalMap.get("hospitalId")));
		// Keys such as med_acct, orDERDATE, timeRang and asROWID are sent exactly as written;
		// changing their spelling or case changes what the server receives.
		params.add(new BasicNameValuePair("med_acct", appServices.medAcct));
		params.add(new BasicNameValuePair("mobile", appServices.cellPhone));
		params.add(new BasicNameValuePair("areaDesc", areaDesc));

		// Eight digits, year then month then day with no separators, unlike the dashed date shown
		// on screen.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		params.add(new BasicNameValuePair("orDERDATE", sdf.format(appServices.orderDate)));
		
		params.add(new BasicNameValuePair("timeRang", timeRange));
		params.add(new BasicNameValuePair("markDesc", markDesc));
		params.add(new BasicNameValuePair("sessionType", sessionType));
		params.add(new BasicNameValuePair("asROWID", asRowId));
		// This request passes 1 as its final argument, where the other requests in these
		// activities pass 0.
		sendRequestWithCallback(params, this, this,
				"/hnMakeOrder.do", 1);
	}

	/**
	 * 弹出预约成功框
	 */
	private void showSuccessDialog(){
		// This local shadows the hospitalName field and reads hospitalMap, not the field that
		// loadData fills from hospitalInfo.
		String hospitalName = (String) appServices.hospitalMap.get("hospitalName");
		// The six placeholders take the dashed order date, hospital, department, time range, an
		// empty string and asRowId as the appointment number. The empty fifth value makes the time
		// range run straight into the slot wording.
		String formatStr = "您已成功预约%s%s%s%s%s号源。您的预约号为：%s，请您妥善保管。";
		String message = String.format(formatStr, 
				DateUtils.formatDashDate(appServices.orderDate), 
				hospitalName, 
				areaDesc,
				timeRange,
				"", 
				asRowId);
		
        // Sent to the patient's phone held in appServices.
        SmsSender.send(this.context, appServices.cellPhone, message);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Integer tag, String url, String string) {
		super.onSuccess(tag, url, string);
		
		// Handled before the tag checks, like the matching branch in the charge screen; sendMsg is
		// true only for a parsed head.stat of "00".
		if ("/commSendSMSMessage.do".equals(url)) {
			String stat = null;
			if(!TextUtils.isEmpty(string)){
				Map<String, Object> resObj = null;
				try{
					resObj = JsonParser.parse(string);
				}catch(Exception ex){
					ex.printStackTrace();
				}
				if (resObj != null) {
					Map<String, Object> head = (Map<String, Object>) resObj.get("head");
					stat = (String)head.get("stat");
				}
			}
			
			Intent intent= new Intent(HNConfirmedDealActivity.this, HNRegisteredResultActivity.class);
			intent.putExtra("sendMsg", TextUtils.isEmpty(string) ? false : "00".equals(stat));
			startActivity(intent);
			return;
		}
		
		if(tag == -2){
			// 访问超时
			DialogUtils.showAlert(this, this.getResources().getString(R.string.exception_net_timeout));
			return;
		}
		if(tag == -1){
			// 返回数据异常
			DialogUtils.showAlert(this, this.getResources().getString(R.string.exception_data));
			return;
		}
		if(tag == -3){
			return;
		}
		if(tag == 0){
			if(!TextUtils.isEmpty(string)){
				try{
					Map<String, Object> resObj = JsonParser.parse(string);
					Map<String, Object> head = (Map<String, Object>) resObj.get("head");
					String stat = (String)head.get("stat");
					String result = (String)head.get("result");
					Map<String, Object> body = (Map<String, Object>) resObj.get("body");
					// Stat "01" shows the server's result text and returns before handleResponse
					// sees the reply.
					if (stat.equals("01")){
						DialogUtils.showMessageOk(this.context, result);
						return;
					}
					
					// Only /hnMakeOrder.do replies are acted on after handleResponse declines
					// them; replies for other URLs are ignored.
					if(!appServices.handleResponse(stat, result, this)){
						if("/hnMakeOrder.do".equals(url)){
							if(stat.equals("00")){
								// 预约号源成功
								this.showSuccessDialog();
								return;
							}else{
								// 预约号源失败
								DialogUtils.showMessageOk(this, "返回错误信息");
								return;
							}
						}
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void initViews() {
		patientView = (TextView) findViewById(R.id.tv_patient);
		hospitalView= (TextView) findViewById(R.id.tv_hosptial);
		departmentView = (TextView) findViewById(R.id.tv_department);
		doctorView =(TextView) findViewById(R.id.tv_doctor);
		timeView= (TextView) findViewById(R.id.tv_time);
		phoneView= (TextView) findViewById(R.id.tv_phone);
		typeView= (TextView) findViewById(R.id.tv_type);
		bindView = (TextView) findViewById(R.id.tv_bind);
		confirmButton=(Button) findViewById(R.id.btn);
	}
	

	@SuppressWarnings("deprecation")
	@Override
	public void loadData() {
		appServices.activityList.add(this);
		
		initHeadView();
		actionBar = this.getSupportActionBar();
		actionBar.setCustomView(this.headView, new ActionBar.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		// Each lookup fetches the slot map again from sourceList at sourcePosition. The keys
		// TimeRang, SessionType, ASROWID and MarkDesc must match the slot data exactly.
		timeRange =(String)((Map<String, Object>)appServices.getSourceList().get(appServices.sourcePosition)).get("TimeRang");
		SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd");
		sessionType=(String)((Map<String,Object>)appServices.getSourceList().get(appServices.sourcePosition)).get("SessionType");
		asRowId=(String)((Map<String,Object>)appServices.getSourceList().get(appServices.sourcePosition)).get("ASROWID");
		markDesc=(String)((Map<String,Object>)appServices.getSourceList().get(appServices.sourcePosition)).get("MarkDesc");
		hospitalName=(String) appServices.hospitalInfo.get("hospitalName");
		// The department name here becomes areaDesc, which is sent in the booking and used in the
		// SMS.
		areaDesc=(String)((Map<String, Object>)appServices.getDepartmentList().get(appServices.departmentPosition)).get("departmentName");
		// Shows the dashed date, then a space, then the time range.
		timeView.setText(format.format(appServices.orderDate)+" "+ timeRange);
		hospitalView.setText(hospitalName);
		departmentView.setText(areaDesc);
		doctorView.setText(sessionType);
		phoneView.setText(appServices.cellPhone);
		typeView.setText(markDesc);
		if (appServices.trmtNo.length() ==19) {
			bindView.setText(appServices.bindCardNo);
		} else {
			bindView.setText(appServices.bindCardNo);
		}
		patientView.setText(appServices.patientName);
        
	}

	
	@Override
	public void bindListeners() {
		confirmButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		// No extras are passed, so the next screen has to read its data from appServices.
		case R.id.btn:     
			Intent intent = new Intent();
			intent.setClass(HNConfirmedDealActivity.this, HNRegisteredaffirmActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
