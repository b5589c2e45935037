/*
 * Confirms a booking and places the order. On load it sends an order-verify request built from the
 * hospital, card, schedule and department chosen in appServices. The reply stores shared fields
 * such as orderId and visitDate, and then fills the on-screen summary. When appServices.orderType
 * is 0, the user fetches an SMS code with the balance button and enters it, and the pay button
 * then sends the make-order request. On success that request saves the order and opens
 * BJRegisteredResultActivity with the reply's fields as extras. Every reply arrives in onSuccess,
 * which branches on the request path and on the head's stat code.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DateUtils;
import com.draneza.common.utils.DeviceUtil;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BJRegisteredaffirmActivity extends BaseActivity implements OnClickListener {
	// 挂号成功信息
	private TextView amountView, orderNoView, payCardView, hospitalView,
			patientView, recollectionView, numberTypeView, dateView, ampmView;
	private Button payButton;// 确认支付
	Button balanceButton;// 获取短信验证码
	private EditText verifyCodeEdit;// 输入验证码框
	private String phoneNumber;// 手机号码
	private Context context = this;
	public static SimpleDateFormat dateFormatCompact = new SimpleDateFormat("yyyyMMdd");
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	// 头部
	private ActionBar actionBar;
	private Button leftButton;
	private View headView;
	private TextView titleView;
	private ProgressDialog progressDialog;
	private ProgressBar sendProgressBar;

	Handler handler = new CountdownHandler(this);
	private LinearLayout balanceLayout;

	@Override
	public void initViews() {
		// 头部
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		// 获取控件
		amountView = (TextView) findViewById(R.id.tv_sum);
		orderNoView = (TextView) findViewById(R.id.tv_orderhao);
		payCardView = (TextView) findViewById(R.id.tv_pay_card);
		hospitalView = (TextView) findViewById(R.id.tv_hosptial_names);
		patientView = (TextView) findViewById(R.id.tv_patient);
		recollectionView = (TextView) findViewById(R.id.tv_recollections);
		numberTypeView = (TextView) findViewById(R.id.tv_haobie);
		dateView = (TextView) findViewById(R.id.tv_Date_patient);
		ampmView = (TextView) findViewById(R.id.tv_ampm);
		verifyCodeEdit = (EditText) findViewById(R.id.ed_yanzhenma);

		balanceButton = (Button) findViewById(R.id.btn_balance);
		payButton = (Button) findViewById(R.id.btn_querenpay);
		sendProgressBar = (ProgressBar) findViewById(R.id.pb_sendSMSCode);
		balanceLayout = (LinearLayout) findViewById(R.id.lyt_balance);
	}

	@Override
	public void loadData() {
		// 头部
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("交易确认");

		// Putting focus on the pay button at start keeps it off the verification-code field.
		payButton.setFocusable(true);
		payButton.setFocusableInTouchMode(true);
		payButton.requestFocus();
		// The summary is not filled here; fillOrderInfo runs only once the verify reply comes back
		// in onSuccess.
		requestOrderVerify();
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new RegisteredaffirmCloseListener(this));
		balanceButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The button stays unclickable until onSuccess handles the SMS reply, which makes it
		// clickable again through resetSmsButton whatever the status.
		case R.id.btn_balance:
			sendProgressBar.setVisibility(View.VISIBLE);
			balanceButton.setText("正在加载...");
			balanceButton.setClickable(false);
			requestSmsCode();
			break;
		case R.id.btn_querenpay:
			// Only orderType 0 can place an order from this button; with any other type the tap
			// does nothing.
			if (appServices.orderType == 0) {
				String s = verifyCodeEdit.getText().toString();
				// Only a fully empty field is rejected; a code made of spaces is still sent.
				if ("".equals(s)) {
					Toast.makeText(BJRegisteredaffirmActivity.this, "短信验证码不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					DeviceUtil.hideKeyboard(context, verifyCodeEdit);
					requestMakeOrder();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * One dialog is created on first use and then reused. Its message and dismiss listener are
	 * replaced on each call, so the latest action is what DialogDismissListener receives when the
	 * dialog closes.
	 */
	private void showProgress(final String action, String message) {
		if (progressDialog == null) {
			progressDialog = DialogUtils.showProgressDialog(context,
					1, "请稍等！", "正在校验验证码...");
		}
		progressDialog.setMessage(message);
		progressDialog.setOnDismissListener(new DialogDismissListener(this,
				action));
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * 填充交易订单
	 */
	@SuppressWarnings("rawtypes")
	private void fillOrderInfo() {
		// The amount shown is the schedule's stdAmt, not appServices.amount from the verify reply.
		// Order number, card, patient, number type, date and half-day do use values that the reply
		// stored.
		amountView.setText((CharSequence) ((Map) appServices.getSchedules()
				.get(appServices.scheduleIndex)).get("stdAmt"));
		orderNoView.setText(appServices.orderId);
		payCardView.setText(appServices.encryptCardNo);
		hospitalView.setText((CharSequence) appServices.hospitalInfo.get("hospitalName"));
		patientView.setText(appServices.patientName);
		recollectionView.setText((String) ((Map) appServices.getDepartments().get(
				appServices.departmentIndex)).get("sedepartmentName"));
		numberTypeView.setText(appServices.rowId);
		// If visitDate cannot be parsed, the exception skips the rest of the block, so both the
		// date view and the half-day view keep their layout text.
		try {
			dateView.setText(DateUtils.compactToDashDate(appServices.visitDate));// 挂号日期
			ampmView.setText(appServices.visitTime);// 午别
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求接口 /bjOrderVerify_fh.do
	 */
	private void requestOrderVerify() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Every field of the order comes from appServices state chosen on earlier screens. The
		// list entries at cardIndex, scheduleIndex and departmentIndex must exist, or get throws
		// before the request is sent.
		params.add(new BasicNameValuePair("txnId", "1PRE020402"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		// String concatenation accepts csp of any type; a missing value is sent as the text null.
		params.add(new BasicNameValuePair("csp", "" + appServices.hospitalInfo.get("csp")));
		params.add(new BasicNameValuePair("hospitalId",
				(String) appServices.hospitalInfo.get("hospitalId")));
		params.add(new BasicNameValuePair("hospitalName",
				(String) appServices.hospitalInfo.get("hospitalName")));
		params.add(new BasicNameValuePair("cardNo",
				(String) ((Map) appServices.getCards()
						.get(appServices.cardIndex)).get("bankCardNo")));
		params.add(new BasicNameValuePair("visitDate",
				(String) ((Map) appServices.getSchedules()
						.get(appServices.scheduleIndex)).get("date")));
		params.add(new BasicNameValuePair("visitTime",
				(String) ((Map) appServices.getSchedules()
						.get(appServices.scheduleIndex)).get("diagTime")));
		params.add(new BasicNameValuePair("type", appServices.orderType + ""));
		// Besides building parameters, this step shows the SMS-code section for type 0 and hides
		// it for type 1. Any other value leaves the layout as it is.
		if (appServices.orderType == 0) {
			
			balanceLayout.setVisibility(View.VISIBLE);
			
		} else if (appServices.orderType == 1) {
			balanceLayout.setVisibility(View.GONE);

		}
		params.add(new BasicNameValuePair("telephone", appServices.telephone));
		params.add(new BasicNameValuePair("rowId",
				(String) ((Map) appServices.getSchedules()
						.get(appServices.scheduleIndex)).get("rowId")));
		params.add(new BasicNameValuePair("departmentId",
				(String) ((Map) appServices.getDepartments()
						.get(appServices.departmentIndex)).get("sedepartmentId")));
		params.add(new BasicNameValuePair("departmentName",
				(String) ((Map) appServices.getDepartments()
						.get(appServices.departmentIndex)).get("sedepartmentName")));
		params.add(new BasicNameValuePair("patientName",
				appServices.patientName));
		params.add(new BasicNameValuePair("amount",
				(String) ((Map) appServices.getSchedules()
						.get(appServices.scheduleIndex)).get("stdAmt")));	
    	// The reply comes back through onSuccess with this path.
    	sendRequestWithCallback(params, this, context, "/bjOrderVerify_fh.do", 1);
	}

	/**
	 * 请求接口/bjMakeOrder_fh.do
	 */
	private void requestMakeOrder() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE020202"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken",
				appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo
				.get("csp") + ""));
		// orderId is the value that the verify reply stored in onSuccess.
		params.add(new BasicNameValuePair("orderId", appServices.orderId));
		params.add(new BasicNameValuePair("verifyCode", verifyCodeEdit.getText()
				.toString()));
		
		sendRequestWithCallback(params, this, context, "/bjMakeOrder_fh.do", 1);
	}

	/**
	 * 获取短信验证码
	 */
	private void requestSmsCode() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1COM000011"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken",
				appServices.getAccessToken()));
		params.add(new BasicNameValuePair("clientKey", "204"));
		// The SMS code is requested for the selected card's number and the current orderId.
		params.add(new BasicNameValuePair("uniqueCardNo",
				(String) ((Map) appServices
						.getCards().get(appServices.cardIndex))
						.get("bankCardNo")));
		params.add(new BasicNameValuePair("orderId", appServices.orderId));
		params.add(new BasicNameValuePair("verifyFn", "1"));
		
		sendRequestWithCallback(params, this, this, "/commGetSMSVerifyCode.do", 0);
	}

	/**
	 * 开始短信验证码的计时器
	 */
	private void startSmsCountdown() {
		sendProgressBar.setVisibility(View.GONE);
		// resetSmsButton has just made the button clickable again in onSuccess, so it is locked
		// here for the countdown.
		balanceButton.setClickable(false);
		new CountdownThread(this).start();
		Toast.makeText(this, "短信发送成功接收短信手机号" + phoneNumber, Toast.LENGTH_SHORT)
				.show();
	}

	private void resetSmsButton() {
		// Restores the SMS button after a reply so that a new code can be requested.
		sendProgressBar.setVisibility(View.GONE);
		balanceButton.setText("重新获取验证码");
		balanceButton.setClickable(true);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Integer statusCode, String path, String rspString) {
		super.onSuccess(statusCode, path, rspString);
		// The SMS button is restored before the status checks, so it is unlocked even after a
		// timeout or a data error.
		if ("/commGetSMSVerifyCode.do".equals(path)) {
			resetSmsButton();
		}
		// Status -2 and -1 show timeout and data-error alerts, -3 ends silently, and only 0 goes
		// on to parse the body; any other code is ignored.
		if (-2 == statusCode.intValue()) {
			DialogUtils.showAlert(context,
					getResources().getString(R.string.exception_net_timeout));
			return;
		} else if (-1 == statusCode.intValue()) {
			DialogUtils.showAlert(context,
					getResources().getString(R.string.exception_data));
			return;
		} else if (-3 == statusCode.intValue()) {
			return;
		} 
		if (0 == statusCode.intValue()) {
			if (!TextUtils.isEmpty(rspString)) {
				try {
					Map rspMap = JsonParser.parse(rspString);
					Map head = (Map) rspMap.get("head");
					String stat = (String) head.get("stat");
					String message = (String) head.get("result");

					// handleResponse is given the head's stat and result, and the body is used
					// only when it returns false.
					if (!appServices.handleResponse(stat, message, context)) {
						Map body = (Map) rspMap.get("body");
						// The verify reply is stored whenever handleResponse returns false, before
						// the stat check below, and it then drives fillOrderInfo.
						if("/bjOrderVerify_fh.do".equals(path)){
							appServices.amount = (String) body.get("amount");
							appServices.patientName = (String) body.get("patientName");
							appServices.encryptCardNo = (String)body.get("encryptCardNo");
							appServices.rowId = (String) body.get("rowId");// 分诊号牌
							appServices.visitDate = (String) body.get("visitDate"); // 挂号日期
							appServices.visitTime = (String) body.get("visitTime");
							
							appServices.orderId = (String) body.get("orderId");
							appServices.departmentName = (String) body.get("departmentName");
							fillOrderInfo();
						}
							
						// Stat 00 on the SMS path saves the phone number the code went to and
						// starts the countdown. Stat 05 disables both buttons on this screen after
						// five wrong codes.
						if(stat.equals("00")){
							if ("/commGetSMSVerifyCode.do".equals(path)) {
								phoneNumber = (String) body.get("telephone");
								startSmsCountdown();
							}
						}else if(stat.equals("05")){
							//验证码连续输错5次，账户被锁定
							balanceButton.setText("重新获取验证码");
							sendProgressBar.setVisibility(View.GONE);
							DialogUtils.showMessageOk(context,
									"验证码连续输错5次，账户已被锁定，请去中行网点解锁或第二天自动解锁。");
							balanceButton.setEnabled(false);
							payButton.setEnabled(false);
						}
						if("/commCheckSMSVerifyCode.do".equals(path)){
						}
						// A make-order reply saves the body through appServices and passes its
						// fields to the result screen, which reads them back with getStringExtra.
						if("/bjMakeOrder_fh.do".equals(path)){
							appServices.saveOrderInfo(body);
							Intent intent = new Intent(context, BJRegisteredResultActivity.class);
							intent.putExtra("name", (String) body.get("name")); //姓名
							intent.putExtra("visitDate", (String) body.get("visitDate")); //挂号日期
							intent.putExtra("note", (String) body.get("note"));
							intent.putExtra("serialNo", (String) body.get("serialNo"));
							intent.putExtra("visitNo", (String) body.get("visitNo"));
							intent.putExtra("hosId", (String) body.get("hosId"));
							intent.putExtra("jzTime", (String) body.get("jzTime"));
							intent.putExtra("tranList", (String) body.get("tranList"));
							intent.putExtra("sumFee", (String) body.get("sumFee"));
							startActivity(intent);
						}
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews needs this layout, and the request in loadData uses balanceLayout found there,
		// so this order is fixed.
		setContentView(R.layout.activity_bj_registered_affirm);
		initViews();
		loadData();
		bindListeners();
	}
}
