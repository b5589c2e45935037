/*
 * Shows the registration confirmation screen and runs the request chain that prepares and places
 * the order. The screen is built from the selections held in appServices: the card at cardIndex,
 * the hospital, the visit at visitIndex and the department at departmentIndex. All three requests
 * answer through onSuccess, which picks a branch by path. On load, the card gate either queries
 * the balance, whose good reply then sends order verification, or verifies the order at once. The
 * verify reply stores orderId and related fields back into appServices. The confirm button reads
 * them: it places the order for payType 1 or opens the affirm screen for payType 0.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.utils.DateUtils;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.data.json.JsonParser;
import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BJConfirmedRegisteredActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String TAG = BJConfirmedRegisteredActivity.class.getSimpleName();
	private TextView payCardView;
	private TextView hospitalNameView;
	private TextView dateView;
	private TextView timeView;
	private TextView patientView;
	private TextView departmentView;
	private TextView typeView;
	private TextView sumView;
	private Button confirmButton;
	private ActionBar actionBar;
	private View headView;
	private Button leftButton;
	private TextView titleView;
	/**
	 * Used as the Context for dialogs, intents and requests; it is the activity itself.
	 */
	private Context context = this;
	/**
	 * Filled in loadData from appServices; the request builders read appServices directly instead.
	 */
	private Map<String, Object> hospitalInfo;
	private Map<String, Object> visitInfo;
	private Map<String, Object> departmentInfo;
	private TextView balanceView;
	/**
	 * Package-private; its visibility is set by the payType in verifyOrder and again when a
	 * balance reply succeeds.
	 */
	LinearLayout balanceLayout;
	private TextView payNameView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bj_confirmed_registered);
		initViews();
		loadData();
		bindListeners();
	}
	
	/**
	 * All three requests share this callback. If handleResponse returns true, no path branch runs.
	 * Any parse or cast failure, such as a missing head or body, is caught and only printed, so
	 * the screen keeps its current state.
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
					// Read once here for the verify branch. The order and balance branches take
					// the whole map and read body again.
					Map<String, Object> body = (Map<String, Object>) map.get("body");
					// These are separate ifs, but a path matches at most one of them.
					if("/bjMakeOrder_fh.do".equals(path)){
						handleOrderSuccess(map);
					}
					if ("/bjOrderVerify_fh.do".equals(path)) {
						// These values overwrite the shared appServices fields. makeOrder later
						// sends orderId from here, so confirming before this reply arrives sends
						// whatever orderId was stored before.
						appServices.amount = (String) body.get("amount");
						appServices.patientName = (String) body.get("patientName");
						appServices.encryptCardNo = (String) body.get("encryptCardNo");
						appServices.rowId = (String) body.get("rowId");
						appServices.visitDate = (String) body.get("visitDate");
						appServices.visitTime = (String) body.get("visitTime");
						appServices.orderId = (String) body.get("orderId");
					}
					if ("/queryBalance.do".equals(path)) {
						// Any stat other than "00" that handleResponse did not consume offers a
						// retry instead of showing a balance.
						if("00".equals(stat)){
							balanceLayout.setVisibility(View.VISIBLE);
							showBalance(map);
						} else{
							showQueryFailedDialog();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * For cards that pass the balance gate, verification is requested from here, after a
	 * successful balance query. If that balance query fails, the verify request is not sent.
	 */
	private void showBalance(Map<String, Object> map) {
		Map<String, Object> body = (Map<String, Object>) map.get("body");
		String balance = (String) body.get("balance");
		// The balance string is joined as it is, so a missing balance would show as "null".
		balanceView.setText("（支付卡余额："+balance+"元）");
		verifyOrder();
	}
	
	/**
	 * The reply body is saved into appServices before the result screen starts.
	 */
	private void handleOrderSuccess(Map<String, Object> map) {
		Map<String, Object> body = (Map<String, Object>) map.get("body");
		appServices.saveOrderInfo(body);
		Intent intent = new Intent(context,BJRegisteredResultActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Sends the bank card number of the selected card as accrem. The reply returns under
	 * "/queryBalance.do".
	 */
	final void queryBalance() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("txnId", "1COM000010"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		// Joining with "" turns any csp value into text; a null csp would be sent as "null".
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")+""));
		params.add(new BasicNameValuePair("hospitalId", (String) appServices.hospitalInfo.get("hospitalId")));
		params.add(new BasicNameValuePair("accrem", (String) appServices.getCardMap().get(appServices.cardIndex).get("bankCardNo")));
		sendRequestWithCallback(params,this,context,"/queryBalance.do",1);
	}
	
	/**
	 * Builds every field from the current selections. The visit entry gives date, diagTime, rowId
	 * and stdAmt, and the department entry gives sedepartmentId and sedepartmentName.
	 */
	private void verifyOrder() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("txnId", "1PRE020402"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")+""));
		params.add(new BasicNameValuePair("hospitalId", (String) appServices.hospitalInfo.get("hospitalId")));
		params.add(new BasicNameValuePair("hospitalName", (String) appServices.hospitalInfo.get("hospitalName")));
		params.add(new BasicNameValuePair("cardNo", (String) appServices.getCardMap().get(appServices.cardIndex).get("bankCardNo")));
		params.add(new BasicNameValuePair("visitDate", (String) appServices.getVisitMap().get(appServices.visitIndex).get("date")));
		params.add(new BasicNameValuePair("visitTime", (String) appServices.getVisitMap().get(appServices.visitIndex).get("diagTime")));
		params.add(new BasicNameValuePair("type", appServices.payType+""));
		// Only payType 0 and 1 change the balance row; any other value leaves it as it was.
		if(appServices.payType == 0){
			balanceLayout.setVisibility(View.VISIBLE);
		} else if(appServices.payType == 1){
			balanceLayout.setVisibility(View.GONE);
		}
		params.add(new BasicNameValuePair("telephone", appServices.telephone));
		params.add(new BasicNameValuePair("rowId", (String) appServices.getVisitMap().get(appServices.visitIndex).get("rowId")));
		params.add(new BasicNameValuePair("departmentId", (String) appServices.getDepartmentList().get(appServices.departmentIndex).get("sedepartmentId")));
		params.add(new BasicNameValuePair("departmentName", (String) appServices.getDepartmentList().get(appServices.departmentIndex).get("sedepartmentName")));
		// patientName may already hold the value from an earlier verify reply, since that branch
		// overwrites it.
		params.add(new BasicNameValuePair("patientName", appServices.patientName));
		params.add(new BasicNameValuePair("amount", (String) appServices.getVisitMap().get(appServices.visitIndex).get("stdAmt")));
		sendRequestWithCallback(params,this,context,"/bjOrderVerify_fh.do",1);
	}
	
	/**
	 * Sends only the orderId stored by the last verify reply, together with an empty verifyCode.
	 */
	private void makeOrder() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("txnId", "1PRE020202"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")+""));
		params.add(new BasicNameValuePair("orderId", appServices.orderId));
		params.add(new BasicNameValuePair("verifyCode", ""));
		sendRequestWithCallback(params,this,context,"/bjMakeOrder_fh.do",1);
	}
	
	private void showQueryFailedDialog() {
		// Both buttons are handled by listener objects that are given this activity.
		DialogUtils.showTwoButtonDialog(context, null, "查询余额失败，是否重试？", "取消", "重试", new ConfirmedRegisteredHideListener(this), new ConfirmedRegisteredConfirmListener(this));
	}

	@Override
	public void initViews() {
		payCardView = (TextView) findViewById(R.id.tv_pay_card);
		hospitalNameView = (TextView) findViewById(R.id.tv_hosptial_name);
		dateView = (TextView) findViewById(R.id.tv_date);
		timeView = (TextView) findViewById(R.id.tv_time);
		patientView = (TextView) findViewById(R.id.tv_patient);
		departmentView = (TextView) findViewById(R.id.tv_department);
		typeView = (TextView) findViewById(R.id.tv_type);
		sumView = (TextView) findViewById(R.id.tv_sum);
		balanceView = (TextView) findViewById(R.id.tv_balance);
		balanceLayout = (LinearLayout) findViewById(R.id.lyt_balance);
		payNameView = (TextView) findViewById(R.id.tv_pay_name);
		confirmButton = (Button) findViewById(R.id.btn);
		// The header is inflated with no parent and installed as the action bar custom view in
		// loadData, so initViews must run first.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView,new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,ActionBar.LayoutParams.FILL_PARENT,Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText(getString(R.string.registered_confirmed));
		// Only when bindType equals payType are the label and button text replaced; otherwise the
		// layout defaults stay.
		if(appServices.bindType == appServices.payType){
			payNameView.setText(getString(R.string.bind_card_1));
			confirmButton.setText(getString(R.string.confirmed_registered));
		}
		// The gate below reads this text back, so this must be set before the gate runs.
		payCardView.setText((String) appServices.getCardMap().get(appServices.cardIndex).get("bankCardNoEncrypt"));
		hospitalInfo = appServices.hospitalInfo;
		hospitalNameView.setText((String) hospitalInfo.get("hospitalName"));
		visitInfo = appServices.getVisitMap().get(appServices.visitIndex);
		// If the date cannot be parsed, the error is only printed and the date view stays blank.
		try {
			dateView.setText(DateUtils.compactToDashDate((String) visitInfo.get("date"))+" "+(String) visitInfo.get("diagTime"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The type row shows the visit's rowId.
		typeView.setText((String) visitInfo.get("rowId"));
		sumView.setText((String) visitInfo.get("stdAmt"));
		patientView.setText(appServices.patientName);
		departmentInfo = appServices.getDepartmentList().get(appServices.departmentIndex);
		departmentView.setText((String) departmentInfo.get("sedepartmentName"));
		// The gate uses the length of the displayed bankCardNoEncrypt text. A 19-character value
		// starts the balance query; a shorter one goes straight to order verification.
		if(payCardView.getText().length() >= 19){
			queryBalance();
		} else {
			verifyOrder();
		}
	}

	@Override
	public void bindListeners() {
		confirmButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
	}

	/**
	 * For the confirm button, payType 1 places the order and payType 0 opens the affirm screen;
	 * any other payType does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn:
				if(appServices.payType == 1){
					makeOrder();
				} else if (appServices.payType == 0){
					Intent intent = new Intent(context,BJRegisteredaffirmActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.btn_left:
				finish();
				break;
		}
	}

}
