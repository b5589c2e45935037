/*
 * Shows the final confirmation screen for a booked appointment. On start it posts an order
 * pre-check built from the selections held in appServices, stores the returned orderId and fills
 * the summary views. It then lets the user fetch an SMS code and submit the order with that code.
 * All three requests go through sendRequestWithCallback and come back to onSuccess, which tells
 * them apart by URL. The submit relies on appServices.orderId being set by the pre-check reply,
 * and every list index read from appServices (card, doctor, sub-department, schedule) must already
 * point at a valid entry.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DeviceUtil;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *  确认支付界面
 */
public class TJRegisteredaffirmActivity extends BaseActivity implements View.OnClickListener {

	private View headView;
	private Button btn_left;

	private TextView tv_title;
	private ProgressDialog pd;

	private TextView tv_sum;
	private TextView tv_orderhao;
	private TextView tv_pay_card;
	private TextView tv_hospital;
	private TextView tv_patient;
	private TextView tv_recollections;
	private TextView tv_haobie;
	private TextView tv_Date_patient;
	private TextView tv_ampm;
	/**
	 * Holds the SMS code the user types. Its text goes out as verifyCode in submitMakeOrder, and
	 * onClick requires it to be non-empty first.
	 */
	private EditText ed_yanzhenma;
	/**
	 * SMS request button. It stops taking clicks while a request is in flight, is reset by
	 * restoreSmsButton, and is disabled when a reply's stat is 05.
	 */
	Button btn_balance;
	private Button btn_queren;
	private Context context = this;

	private ActionBar actionBar;

	private Map<String, Object> responseMap;
	/**
	 * Parses the schedule's eight-digit scheduleDate as year, month, day; formatter below prints
	 * the same date with dashes for display.
	 */
	public static SimpleDateFormat sdf_year_month_day = new SimpleDateFormat(
			"yyyyMMdd");
	public static SimpleDateFormat formatter = new SimpleDateFormat(
	"yyyy-MM-dd");
	private ProgressBar pb_sendSMSCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before loadData, because loadData writes into the found views and
		// fires the pre-check whose reply fills them.
		setContentView(R.layout.activity_tj_registered_affirm);
		initViews();
		loadData();
		bindListeners();
	}
	Handler handler = new RegisteredaffirmCountdownHandler(this);

	/**
	 * 显示进度对话框
	 */
	private void showProgressDialog(String action, String message) {
		// The dialog is created once and reused; later calls only change its message and install a
		// fresh dismiss listener carrying the given action.
		if (pd == null) {
			pd = DialogUtils.showProgressDialog(context, 1, "请稍等！",
					"正在校验验证码...");
		}
		pd.setMessage(message);
		pd.setOnDismissListener(new RegisteredaffirmDismissListener(this, action));
		if (!pd.isShowing()) {
			pd.show();
		}
	}

	/**
	 * 最后确认的数据提交
	 */
	private void submitOrderVerify() {
		// Sends everything the server needs to pre-check the order in one form: credentials,
		// hospital and csp, the chosen card, doctor, sub-department and schedule row, and the
		// signing details copied in by the scheduling screen. Each get(index) throws if its
		// appServices index is out of range, for example selectedCardIndex still at the -1 set by
		// the signing screen.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE010305"));// 订单预校验
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")+""));
		params.add(new BasicNameValuePair("mobile", appServices.tjCell));
		params.add(new BasicNameValuePair("cardNo", (String) appServices.getCardList().get(appServices.selectedCardIndex).get("bankCardNo")));
		params.add(new BasicNameValuePair("doctorName", (String) appServices.getDoctorList().get(appServices.selectedDoctorIndex).get("doctorName")));
		params.add(new BasicNameValuePair("doctorId", (String) appServices.getDoctorList().get(appServices.selectedDoctorIndex).get("doctorId")));
		params.add(new BasicNameValuePair("departmentName", (String) appServices.getSubDepartmentList().get(appServices.subDepartmentIndex).get("sedepartmentName")));
		params.add(new BasicNameValuePair("departmentId", (String) appServices.getSubDepartmentList().get(appServices.subDepartmentIndex).get("sedepartmentId")));
		params.add(new BasicNameValuePair("hospitalName", (String) appServices.hospitalInfo.get("hospitalName")));
		params.add(new BasicNameValuePair("hospitalId", (String) appServices.hospitalInfo.get("hospitalId")));
		params.add(new BasicNameValuePair("siType", appServices.siType));
		params.add(new BasicNameValuePair("custName", appServices.signCustName));
		params.add(new BasicNameValuePair("idenType", appServices.signIdenType));
		params.add(new BasicNameValuePair("idenNo", appServices.signIdenNo));
		params.add(new BasicNameValuePair("sbCardNo", appServices.sbCardNo));
		params.add(new BasicNameValuePair("sbPassword", appServices.sbPassword));
		params.add(new BasicNameValuePair("customNo", appServices.customNo));
		params.add(new BasicNameValuePair("tjCell", appServices.tjCell));
		params.add(new BasicNameValuePair("scheduleId", (String) appServices.getScheduleList().get(appServices.selectedScheduleIndex).get("scheduleId")));
		params.add(new BasicNameValuePair("scheduleDate",(String) appServices.getScheduleList().get(appServices.selectedScheduleIndex).get("scheduleDate")));
		params.add(new BasicNameValuePair("scheduleTime",(String) appServices.getScheduleList().get(appServices.selectedScheduleIndex).get("scheduleTime")));
		params.add(new BasicNameValuePair("patFla", (String) appServices.getScheduleList().get(appServices.selectedScheduleIndex).get("patFla")));
		params.add(new BasicNameValuePair("clinicType", (String) appServices.getScheduleList().get(appServices.selectedScheduleIndex).get("clinicType")));
		params.add(new BasicNameValuePair("money", (String) appServices.getScheduleList().get(appServices.selectedScheduleIndex).get("money")));
		params.add(new BasicNameValuePair("zcFee", (String) appServices.getScheduleList().get(appServices.selectedScheduleIndex).get("zcFee")));
		params.add(new BasicNameValuePair("allFee", (String) appServices.getScheduleList().get(appServices.selectedScheduleIndex).get("allFee")));
		// The reply returns to onSuccess with this URL, where orderId is stored and
		// fillOrderSummary runs.
		sendRequestWithCallback(params, this, context, "/tjOrderVerify_fh.do",
				1);

	}

	/**
	 * 向界面上填充订单信息
	 */
	private void fillOrderSummary() {
		// Reads fee, time slot and date from the chosen schedule entry. orderId must already hold
		// the value from the verify reply.
		tv_sum.setText((String)appServices.getScheduleList().get(appServices.selectedScheduleIndex).get("allFee"));
		tv_orderhao.setText(appServices.orderId);
		tv_pay_card.setText(appServices.payCardNo);
		tv_hospital.setText((String) appServices.hospitalInfo.get("hospitalName"));
		tv_patient.setText(appServices.custName);
		tv_recollections.setText((String) appServices.getSubDepartmentList().get(appServices.subDepartmentIndex).get("sedepartmentName"));
		// The clinic-type field is always cleared, and tv_ampm is never filled here; the session
		// text goes into the date line instead.
		tv_haobie.setText("");
		String patFla = (String) appServices.getScheduleList().get(appServices.selectedScheduleIndex).get("patFla");
		// patFla codes 1 to 4 become morning, afternoon, evening and whole day; any other value is
		// shown as it came, e.g. 5 stays 5.
		if ("1".equals(patFla)) {
			patFla = "上午";
		}
		if ("2".equals(patFla)) {
			patFla = "下午";
		}
		if ("3".equals(patFla)) {
			patFla = "晚上";
		}
		if ("4".equals(patFla)) {
			patFla = "全天";
		}
		// Turns the eight-digit yyyyMMdd scheduleDate into yyyy-MM-dd. A parse failure is only
		// printed, and the date then shows empty.
		Date date = null;
		try {
			date = sdf_year_month_day
					.parse((String) appServices.getScheduleList().get(appServices.selectedScheduleIndex).get("scheduleDate"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String str = date == null ? "" : formatter.format(date);
		// Two spaces separate date and session, e.g. the dashed date followed by 上午 when patFla is
		// 1.
		tv_Date_patient.setText(str + "  " + patFla);

	}

	/**
	 * 最后确定
	 */
	private void submitMakeOrder() {
		// Commits the order the pre-check created. It needs appServices.orderId from the verify
		// reply; the code's length and format are not checked before sending.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE010008"));// 创建订单
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")+""));
		params.add(new BasicNameValuePair("orderId",appServices.orderId));
		params.add(new BasicNameValuePair("verifyCode", ed_yanzhenma.getText().toString()));
		sendRequestWithCallback(params, this, context, "/tjMakeOrder_fh.do", 1);
	}

	/**
	 * 请求短信验证码
	 */
	private void requestSmsCode() {
		// Asks the server to text a code to appServices.tjCell, which the scheduling screen sets
		// from the contract-status reply only for a signed user.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1COM000006"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("cellPhone", appServices.tjCell));
		sendRequestWithCallback(params, this, this,
				"/commSendSMSVerifyCode.do", 0);
	}

	private void onSmsSent() {
		// Runs only for a stat 00 reply to the SMS request; it hides the spinner and starts a
		// CountdownThread given this activity.
		pb_sendSMSCode.setVisibility(View.GONE);
		new CountdownThread(this).start();
		Toast.makeText(this, "短信发送成功", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Lets the user request an SMS code again when the SMS reply did not succeed.
	 */
	private void restoreSmsButton(String url) {
		if ("/commSendSMSVerifyCode.do".equals(url)) {
			pb_sendSMSCode.setVisibility(View.GONE);
			btn_balance.setText("重新获取验证码");
			btn_balance.setClickable(true);
		}
	}

	@Override
	public void onSuccess(Integer statusCode, String url, String responseString) {
		super.onSuccess(statusCode, url, responseString);
		// Any non-zero status first resets the SMS button if this reply was for the SMS request,
		// then falls to the specific status checks below.
		if (statusCode != 0) {
			restoreSmsButton(url);
		}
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
		// Status -3 is dropped with no message.
		if (-3 == statusCode) {
			return;
		}
		// Only status 0 with a body is parsed. Any exception while reading head or body, including
		// a missing stat, is printed and the reply is ignored.
		if (statusCode == 0 && !TextUtils.isEmpty(responseString)) {
			try {
				Map<String, Object> responseMap = JsonParser
						.parse(responseString);
				Map<String, Object> headMap = (Map<String, Object>) responseMap
						.get("head");
				String stat = (String) headMap.get("stat");
				String result = (String) headMap.get("result");
				// When handleResponse reports the head as handled, processing stops here, so the
				// branches below see only replies it lets through.
				if (appServices.handleResponse(stat, result,
						context)) {
					restoreSmsButton(url);
					return;
				}
				Map<String, Object> bodyMap = (Map<String, Object>) responseMap
						.get("body");
				// orderId is stored and the summary filled before the stat is checked, so any stat
				// that passed handleResponse reaches this step.
				if ("/tjOrderVerify_fh.do".equals(url)) {
					appServices.orderId = (String) bodyMap.get("orderId");
					fillOrderSummary();
				}
				// Stat 00 matters here only to the SMS reply; verify and submit replies are
				// handled by their own URL checks.
				if (stat.equals("00")) {// 成功
					if ("/commSendSMSVerifyCode.do".equals(url)) {
						onSmsSent();
					}
				} else if(stat.equals("05")){
						btn_balance.setText("重新获取验证码");
						pb_sendSMSCode.setVisibility(View.GONE);
						DialogUtils.showMessageOk(context, "验证码连续输错5次，账户已被锁定，请去中行网点解锁或第二天自动解锁。");
						btn_balance.setEnabled(false);
						btn_queren.setEnabled(false);
				} else {
					// Other stats reset the SMS button, which has an effect only for SMS replies.
					restoreSmsButton(url);
				}
				// The submit reply opens the result screen for any stat that got past
				// handleResponse; finish is not called, so this screen stays behind it.
				if ("/tjMakeOrder_fh.do".equals(url)) {
					startActivity(new Intent(this,
							TJRegisteredResultActivity.class));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initViews() {
		// The title bar is inflated on its own and attached to the action bar in loadData, so its
		// buttons are looked up on headView, not the activity layout.
		headView = View.inflate(context, R.layout.view_head_default, null);
		btn_left = (Button) headView.findViewById(R.id.btn_left);
		tv_title = (TextView) headView.findViewById(R.id.tv_title);
		tv_sum = (TextView) findViewById(R.id.tv_sum);
		tv_orderhao = (TextView) findViewById(R.id.tv_orderhao);
		tv_pay_card = (TextView) findViewById(R.id.tv_pay_card);
		tv_hospital = (TextView) findViewById(R.id.tv_hosptial_names);
		tv_patient = (TextView) findViewById(R.id.tv_patient);
		tv_recollections = (TextView) findViewById(R.id.tv_recollections);
		tv_haobie = (TextView) findViewById(R.id.tv_haobie);
		tv_Date_patient = (TextView) findViewById(R.id.tv_Date_patient);
		tv_ampm = (TextView) findViewById(R.id.tv_ampm);
		ed_yanzhenma = (EditText) findViewById(R.id.ed_yanzhenma);
		btn_balance = (Button) findViewById(R.id.btn_balance);
		btn_queren = (Button) findViewById(R.id.btn_querenpay);
		pb_sendSMSCode = (ProgressBar) findViewById(R.id.pb_sendSMSCode);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		// -1, -1 is MATCH_PARENT for width and height, so the custom header fills the action bar.
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(-1, -1,
				Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		tv_title.setText("交易确认");
		// Focus goes to the confirm button, keeping initial focus off the code field.
		btn_queren.setFocusable(true);
		btn_queren.setFocusableInTouchMode(true);
		btn_queren.requestFocus();
		// The pre-check is sent every time the activity is created.
		submitOrderVerify();
	}

	@Override
	public void bindListeners() {
		btn_left.setOnClickListener(new RegisteredaffirmBackListener(this));
		btn_balance.setOnClickListener(this);
		btn_queren.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_balance:
			// The button shows a loading state and ignores clicks until restoreSmsButton resets it
			// after a failed reply.
			pb_sendSMSCode.setVisibility(View.VISIBLE);
			btn_balance.setText("正在加载...");
			btn_balance.setClickable(false);
			requestSmsCode();
			break;
		case R.id.btn_querenpay:
			// Only an empty field is rejected; a code of spaces passes.
			if ("".equals(ed_yanzhenma.getText().toString()) ) {
				Toast.makeText(this, "短信验证码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				DeviceUtil.hideKeyboard(context, ed_yanzhenma);
				submitMakeOrder();
			}
			break;

		default:
			break;
		}
	}


}
