/*
 * Shows one doctor's schedule (排班) list and controls how booking starts from it. loadData sets the
 * doctor's name as the title, requests the schedule from /queryWatch_xj.do, and starts LoginUtil
 * authorization when the login id or token is empty. Every request goes through
 * sendRequestWithCallback with this activity as the callback, and onSuccess routes each parsed
 * response by its url. The schedule fills the ListView and is cached in appServices, user info is
 * copied into appServices fields, and the special-patient result either opens
 * XjRegisterpersonActivity or asks whether to sign. Tapping a row first requires a login, then
 * branches on appServices' registered persons and bank cards, and records the tapped schedule
 * entry in appServices.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.LoginUtil;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.xinjiang.adapter.ScheduleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 排班详情
 */
public class XjRankdetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	/** 上下文 */
	Context context = this;
	private ActionBar actionBar;
	private View headView;
	private Button backButton;
	private TextView titleView;
	
	/** 时间列表 */
	private List<Map<String, Object>> watchList;
	/** 列表 */
	private ListView listView;
	/** 排班列表适配器 */
	private ScheduleAdapter adapter;
	/** 擅长 */
	private TextView specialityView;
	/** 医生详细信息 */
	private Map<String, Object> doctorInfo;
	private int selectedIndex;
	/**
	 * Built with this activity and passed to LoginUtil.startAuthorize in loadData and onItemClick.
	 */
	private Handler handler = new RankdetailsHandler(this);
	/** 错误失败布局 */
	private LinearLayout failLayout;
	/** 错误信息 */
	private TextView errorTextView;
	
	/** 
	 * 显示排班列表
	 * @param watchList
	 */
	private void showWatchList(List<Map<String, Object>> watchList){
		// A new adapter is built on each call, so each result replaces the list that was shown
		// before.
		adapter = new ScheduleAdapter(this, watchList);
		listView.setAdapter(adapter);
	}
	
	/** 1COM000002 获取用户信息 */
	final void requestUserInfo(){
		// Every request here carries txnId, userId and accessToken, with the last two taken from
		// appServices.
		List<NameValuePair> params = new ArrayList<NameValuePair>(); 
		params.add(new BasicNameValuePair("txnId", "1COM000002"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		// The path passed here is the url that onSuccess compares against to copy the user fields
		// into appServices.
		sendRequestWithCallback(params,this,context,"/commUserAppInfoQuery.do", 0);
	}
	
	/**1XJGH010006 天数查询 */
	final void requestWatchList(){
		List<NameValuePair> params = new ArrayList<NameValuePair>(); 
		params.add(new BasicNameValuePair("txnId", "1XJGH010006"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("clientKey", "204"));
		params.add(new BasicNameValuePair("customerId", appServices.coreCustId));
		// appServices.selectedHospital, selectedDepartment and selectedDoctor must already be set
		// before this runs. Values joined with "" become the text "null" when a key is missing,
		// while doctorId is cast, so it must be a String or null.
		params.add(new BasicNameValuePair("hospitalId", appServices.selectedHospital.get("hospitalId") +""));
		
		params.add(new BasicNameValuePair("departmentId", appServices.selectedDepartment.get("departmentId") +""));
		params.add(new BasicNameValuePair("doctorId", (String) appServices.selectedDoctor.get("doctorId")));
		
		params.add(new BasicNameValuePair("csp", appServices.selectedHospital.get("csp") +""));
		params.add(new BasicNameValuePair("agentCode", appServices.selectedHospital.get("agentCode") +""));
		params.add(new BasicNameValuePair("txnCode", appServices.selectedHospital.get("txnCode") +""));
		
		sendRequestWithCallback(params,this,this,"/queryWatch_xj.do", 1);
	}
	
	/**1XJGH010001 特殊病人查询 */
	private void requestSpecialPatient() {
		List<NameValuePair> params = new ArrayList<NameValuePair>(); 
		params.add(new BasicNameValuePair("txnId", "1XJGH010001"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("hospitalId", appServices.selectedHospital.get("hospitalId") +""));
		
		params.add(new BasicNameValuePair("customerId", appServices.coreCustId));
		
		params.add(new BasicNameValuePair("csp", appServices.selectedHospital.get("csp") +""));
		params.add(new BasicNameValuePair("agentCode", appServices.selectedHospital.get("agentCode") +""));

		params.add(new BasicNameValuePair("txnCode", appServices.selectedHospital.get("txnCode") +""));
		params.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		// Its response is handled in the special-patient branch of onSuccess, which either opens
		// the registration-person screen or shows the signing prompt.
		sendRequestWithCallback(params, this,this, "/querySpecialPatient_xj.do", 1);
		
	}
	
	@Override
	public void onSuccess(Integer callbackFlag, String url, String response) {
		// The base class handles the response first; the code below only updates this screen's
		// views and appServices.
		super.onSuccess(callbackFlag, url, response);
		// Network failure (-2) hides the list, shows the error layout, and makes a tap on it retry
		// through RankdetailsRefreshListener.
		if (-2 == callbackFlag) {// 网络异常
			failLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			errorTextView.setText("加载失败，请点击屏幕重试");
			failLayout.setOnClickListener(new RankdetailsRefreshListener(this));
		} else if (-1 == callbackFlag) {// 接口数据异常
			// A data error (-1) only shows an alert and leaves the list and the error layout as
			// they were.
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_data));
		} else if (callbackFlag == 0 && !TextUtils.isEmpty(response)) {
			try {
				Map<String, Object> rMap = JsonParser.parse(response);
				Map<String, Object> rHead = (Map<String, Object>) rMap.get("head");
				// head.stat is the status code and head.result is the message shown on failure.
				String rc = (String) rHead.get("stat");
				String message = (String) rHead.get("result");
				
				// Status codes "99", "50" and "98" are handled the same way; any other value,
				// including a missing stat, is treated as success.
				if ("99".equals(rc)) {
					listView .setVisibility(View.GONE);
					failLayout.setVisibility(View.VISIBLE);
					errorTextView.setText(message + "，请稍后重试");
				} else if ("50".equals(rc)) {
					listView .setVisibility(View.GONE);
					failLayout.setVisibility(View.VISIBLE);
					errorTextView.setText(message + "，请稍后重试");
				} else if ("98".equals(rc)) {
					listView .setVisibility(View.GONE);
					failLayout.setVisibility(View.VISIBLE);
					errorTextView.setText(message + "，请稍后重试");
				} else {
					// The list is made visible again on any successful response, including the
					// user-info and special-patient ones.
					listView .setVisibility(View.VISIBLE);
					failLayout.setVisibility(View.GONE);
					Map<String, Object> rBodyMap = (Map<String, Object>) rMap.get("body");
					// The url checks below are separate ifs, each matching one of the three
					// request paths.
					if("/queryWatch_xj.do".equals(url)){//查询某个医生的排班
						watchList = (List<Map<String, Object>>) rBodyMap.get("watchList");
						showWatchList(watchList);
						// The same list object is both shown and cached, so a row position in
						// onItemClick indexes the matching schedule entry.
						appServices.setWatchList(watchList);//缓存天数
					}
					
					if("/commUserAppInfoQuery.do".equals(url))
					{
						appServices.idenType = (String) rBodyMap.get("idenType");
						appServices.idenNo = (String) rBodyMap.get("idenNo");
						appServices.custName = (String) rBodyMap.get("custName");
						appServices.coreCustId = (String) rBodyMap.get("coreCustId");
						appServices.gender = (String) rBodyMap.get("gender");
						appServices.cellPhone = (String) rBodyMap.get("cellPhone");
						appServices.email = (String) rBodyMap.get("email");
						List<Map<String, Object>> registerList = (List<Map<String, Object>>) rBodyMap.get("list");
						// The cards are appended to whatever the shared list already holds;
						// nothing here clears it first.
						appServices.getBankCardList().addAll(registerList);
					}
					
					
					if("/querySpecialPatient_xj.do".equals(url))//特殊病人查询
					{
						Object toBind = rBodyMap.get("toBind");
						
						// A toBind value of "0" opens XjRegisterpersonActivity with the returned
						// customer fields copied as string extras; any other value asks whether to
						// sign.
						if(toBind.equals("0"))
						{
							Intent unionPayIntent  = new Intent();
							unionPayIntent.setClass(context, XjRegisterpersonActivity.class);
							Bundle queryBundle = new Bundle();
							queryBundle.putString("customerId", (String) rBodyMap.get("customerId"));//用户Id
							queryBundle.putString("customerName", (String) rBodyMap.get("customerName"));	//用户真实姓名
							queryBundle.putString("encryptCardNo", (String) rBodyMap.get("encryptCardNo"));	//银行卡卡号
							queryBundle.putString("identityNo", (String) rBodyMap.get("identityNo"));	//证件号码
							queryBundle.putString("identityType", (String) rBodyMap.get("identityType"));	//证件类型
							queryBundle.putString("medicalAccountNo", (String) rBodyMap.get("medicalAccountNo"));
							
							queryBundle.putString("medicalCardState", (String) rBodyMap.get("medicalCardState"));
							queryBundle.putString("telNo", (String) rBodyMap.get("telNo"));	//手机号码
							queryBundle.putString("toBind", (String) rBodyMap.get("toBind"));
							queryBundle.putString("uniqueCardNo", (String) rBodyMap.get("uniqueCardNo"));
							unionPayIntent.putExtras(queryBundle);
							startActivity(unionPayIntent);
							
						}else {
							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setTitle("查询到账户卡未签约是否去签约？");
							builder.setPositiveButton("确定", new RankdetailsQianyueListener(this));
							builder.setNegativeButton("取消", new RankdetailsCancelListener(this));
							AlertDialog alertDialog = builder.create();
							alertDialog.show();
						}
						
					}
					
				}
			} catch (Exception e) {
				// Any parse, cast or null error in the branches above is only printed, and the
				// views keep whatever state had been set before the error.
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void initViews() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		// failLayout and errorTextView, found below, are the views that onSuccess switches in
		// place of this list on failure.
		listView = (ListView) findViewById(R.id.lv_rankdetails);
		specialityView = (TextView) findViewById(R.id.tv_speciality);
		failLayout = (LinearLayout) findViewById(R.id.lay_shibai_xs);
		errorTextView = (TextView) findViewById(R.id.tv_cuowu_xx);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		com.actionbarsherlock.app.ActionBar.LayoutParams params 
										= new LayoutParams(LayoutParams.MATCH_PARENT,  // 宽度 
														    LayoutParams.MATCH_PARENT, //高度
															Gravity.CENTER);
			actionBar.setCustomView(headView, params);
			// 设置ActionBar显示内容
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			
			// Registers this screen in the shared activity list held by appServices.
			appServices.activityList.add(this);
		
		
		//显示标题（医生名字）
		titleView.setText((String)appServices.selectedDoctor.get("doctorName"));

		// The schedule is requested before the login check, so the list loads whether or not the
		// user is logged in.
		requestWatchList();

		
		
		// Authorization starts if either the login id or the access token is null or empty.
		if((appServices.loginUserId == null || "".equals(appServices.loginUserId)) ||
			(appServices.loginAccessToken == null || "".equals(appServices.loginAccessToken)))
		{
			LoginUtil.startAuthorize(XjRankdetailsActivity.this, appServices, handler);
		}
	}

	@Override
	public void bindListeners() {
		listView.setOnItemClickListener(this);
		backButton.setOnClickListener(new RankdetailsFinishListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_rank_details);
		initViews();
		loadData();
		bindListeners();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		
		// This is the reverse of the check in loadData: both the id and the token must be
		// non-empty before a booking path is taken.
		if((appServices.loginUserId != null && !"".equals(appServices.loginUserId)) &&
			(appServices.loginAccessToken != null && !"".equals(appServices.loginAccessToken)))
		{
			
			// The branches are tried in order: registered persons first, then bound bank cards,
			// and otherwise a prompt to bind a card.
			if(appServices.getRegisteredPersons().size() > 0 && appServices.getRegisteredPersons() != null)
			{
				// The bank card branch below is skipped on this click once the registration
				// screen is started.
				Intent receiveIntent = new Intent();
				receiveIntent.setClass(context, XjRegisterpersonActivity.class);
				startActivity(receiveIntent);
			}
			
			//如果绑定过卡信息
			else if(appServices.getBankCardList().size() > 0)
			{
				
				// The outcome is handled asynchronously in onSuccess under
				// /querySpecialPatient_xj.do.
				requestSpecialPatient();//特殊病人查询
			}
			else {//没有绑卡
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("账户未绑卡是否去绑卡？");
				
				// Both dialog buttons get listeners built with this activity; nothing below waits
				// for the user's choice.
				builder.setPositiveButton("确定", new RankdetailsBandCardListener(XjRankdetailsActivity.this));
				
				builder.setNegativeButton("取消", new RankdetailsDismissListener(this));
				
				AlertDialog alertDialog = builder.create();
				
				alertDialog.show();
				
			}
			
			// Runs after whichever branch was taken, before any dialog is answered; all three
			// appServices fields point to the same map. For example, tapping row 2 stores
			// getWatchList().get(2) in each of them.
			appServices.selectedWatch = appServices.scheduleInfo = appServices.selectedSchedule = (Map<String, Object>) appServices.getWatchList().get(position); //选择的当天排班信息
		}else {
			
			LoginUtil.startAuthorize(XjRankdetailsActivity.this, appServices, handler);
			// Without a login, no schedule entry is recorded for this tap.
			return;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
