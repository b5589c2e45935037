/*
 * Confirms a top-up of a treatment card. The bound card, the treatment card number and the amount
 * come from the shared appServices state and are shown on screen. The user first requests an SMS
 * code. Tapping charge then sends the code for checking, and the recharge request is sent only
 * after the server accepts the code. Every server reply arrives in onSuccess, which routes by URL:
 * a sent code starts a countdown, a passed check triggers the recharge, and a successful recharge
 * sends a confirmation SMS. One lazily created ProgressDialog is reused for the check and the
 * recharge, and each request gives it a dismiss listener tied to its own URL.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.CardNumberMasker;
import com.draneza.common.utils.DeviceUtil;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.SmsSender;
import com.draneza.registrationthree.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HNConfirmedChargeActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = HNConfirmedChargeActivity.class.getSimpleName();
	private ActionBar actionBar;
	private View headView;
	private Button leftButton;
	private TextView debitView;//储蓄卡
	private TextView accountView;//诊疗卡
	private TextView feeView;//充值金额
	private TextView msgView;//验证码发送提示语
	private EditText smsCodeEdit;//验证码
	Button sendSmsButton;//发送验证码
	private Button chargeButton;//充值
	private ProgressBar sendProgress;//验证码发送进度条
	private LinearLayout sendLayout;//验证码发送按钮
	/**
	 * Alias of this, kept for the helper APIs below that take a Context.
	 */
	private Context context = this;
	private ProgressDialog progressDialog;
	Handler handler = new ConfirmedChargeCountdownHandler(this);

	/**
	 * 请求提示
	 */
	private void showProgressDialog(String url, String msg){
		// Created on the first check or recharge request only; the placeholder message is
		// overwritten right after by msg.
		if(this.progressDialog == null){
			this.progressDialog = DialogUtils.showProgressDialog(
					this.context, 1,
					"请稍等！", "正在校验验证码...");
		}
		this.progressDialog.setMessage(msg);
		// The listener is replaced on every call, so the dismiss callback always carries the URL
		// of the latest request.
		this.progressDialog.setOnDismissListener(new ConfirmedChargeDismissListener(this, url));
		// The guard reuses a dialog that is already visible instead of calling show on it twice.
		if(!this.progressDialog.isShowing()){
			this.progressDialog.show();
		}
	}

	private void initHeadView()
	{
		// Inflated without a parent because loadData attaches it as the ActionBar custom view, so
		// this must run before that attachment.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		TextView textView = (TextView) headView.findViewById(R.id.tv_title);
		textView.setText("充值确认");
	}
	
	/**
	 * 充值成功短信发送
	 */
	private void showChargeSuccess(){
		String formatStr = "您已成功向卡号为%s的诊疗卡充值%s元。";
		// The amount is formatted the same way as the fee label on this screen.
		String message = String.format(formatStr, appServices.trmtNo, CardNumberMasker.formatAmount(appServices.chargeAmount));
		SmsSender.send(this.context, appServices.cellPhone, message);
	}
	
	/**
	 * 验证码发送成功提示，并开始倒计时
	 */
	private void showSmsSent(){
		//点击发送验证码，出现提示成功
		sendProgress.setVisibility(View.GONE);
		// The send button stays disabled here; resetSendButton, the only method in this class that
		// re-enables it, runs only on failure paths.
		new ConfirmedChargeCountdownThread(this).start();
		Toast.makeText(HNConfirmedChargeActivity.this, "短信发送成功",Toast.LENGTH_SHORT).show();
		// The phone number is masked before it is shown.
		msgView.setText("验证码已发送至手机"+CardNumberMasker.maskPhone(appServices.cellPhone));
		msgView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 充值请求
	 */
	private void requestRecharge(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE030108"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		// String concatenation accepts any value type for csp, while hospitalId on the next line
		// must already be a String or the cast throws ClassCastException.
		params.add(new BasicNameValuePair("csp", "" + appServices.hospitalInfo.get("csp")));
		params.add(new BasicNameValuePair("cardNo", appServices.cardNo));
		params.add(new BasicNameValuePair("hospitalId",(String) appServices.hospitalInfo.get("hospitalId")));
		params.add(new BasicNameValuePair("idNo", appServices.idNo));
		params.add(new BasicNameValuePair("trmtNo", appServices.trmtNo));
		params.add(new BasicNameValuePair("medAcct", appServices.medAcct));
		params.add(new BasicNameValuePair("chargeAmount",appServices.chargeAmount));
		// The code is read from the field again here, so it is the same text that requestCheckSms
		// just sent unless the user edited it in between.
		params.add(new BasicNameValuePair("smsCode", smsCodeEdit.getText().toString()));
		
		// The request is issued before the dialog is shown, and its reply comes back through
		// onSuccess under this URL.
		sendRequestWithCallback(params, this, this,
				"/hnRecharge.do", 0);
		
		showProgressDialog("/hnRecharge.do", "正在充值...");
	}
	
	/**
	 * 短信发送请求
	 */
	private void requestSendSms(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1COM000006"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices
				.getAccessToken()));
		
		// No progress dialog is used for this call; onClick has already shown the inline progress
		// bar instead.
		params.add(new BasicNameValuePair("cellPhone", appServices.cellPhone));

		sendRequestWithCallback(params, this, this,
				"/commSendSMSVerifyCode.do", 0);
	}
	
	/**
	 * 校验短信验证码请求
	 */
	private void requestCheckSms(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1COM000007"));
		params.add(new BasicNameValuePair("verifyCode", smsCodeEdit.getText().toString()));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));

		// context is this same activity, so both callback arguments refer to one object, as in the
		// other requests.
		sendRequestWithCallback(params, this, context,
				"/commCheckSMSVerifyCode.do", 0);
		
		showProgressDialog("/commCheckSMSVerifyCode.do", "正在校验验证码...");
	}
	
	/**
	 * Acts only for the send-code URL, so check or recharge failures leave the send button
	 * untouched.
	 */
	private void resetSendButton(String url){
		if ("/commSendSMSVerifyCode.do".equals(url)) {
			sendSmsButton.setText("重新获取验证码");
			sendProgress.setVisibility(View.GONE);
			sendSmsButton.setClickable(true);
		}
	}
	
	private void dismissProgressDialog(){
		// The null check is needed because a send-code reply can arrive before any dialog has been
		// created.
		if(this.progressDialog != null && this.progressDialog.isShowing()){
			this.progressDialog.dismiss();
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Integer tag, String url, String string) {
		super.onSuccess(tag, url, string);
		// Runs on every reply, including send-code replies that never showed the dialog.
		this.dismissProgressDialog();
		// Handled before any tag checks, so the result screen opens whatever the tag. sendMsg is
		// true only when the body is non-empty, parses, and head.stat is "00". A parse failure
		// leaves stat null, which gives false.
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
			
			Intent intent= new Intent(HNConfirmedChargeActivity.this, HNChargeResultActivity.class);
			intent.putExtra("sendMsg", TextUtils.isEmpty(string) ? false : "00".equals(stat));
			startActivity(intent);
			return;
		}
		
		if(tag == -2){
			resetSendButton(url);
			// 访问超时
			DialogUtils.showAlert(this, this.getResources().getString(R.string.exception_net_timeout));
			return;
		}
		if(tag == -1){
			// Both failure tags restore the send button first, so the user can ask for a new code
			// after a failed send.
			resetSendButton(url);
			// 返回数据异常
			DialogUtils.showAlert(this, this.getResources().getString(R.string.exception_data));
			return;
		}
		// Tag -3 returns with no alert and no button reset.
		if(tag == -3){
			return;
		}
		// Only tag 0 is parsed; any other tag reaches the end with nothing done.
		if (tag == 0) {
			if(!TextUtils.isEmpty(string)){
				try{
					Map<String, Object> resObj = JsonParser.parse(string);
					Map<String, Object> head = (Map<String, Object>) resObj.get("head");
					String stat = (String)head.get("stat");
					String result = (String)head.get("result");
					Map<String, Object> body = (Map<String, Object>) resObj.get("body");
					
					// handleResponse gets the first chance at each reply; when it returns true,
					// the URL-specific handling below is skipped.
					if(appServices.handleResponse(stat, result, this)){
						// 统一处理为 权限和稍后再试
						return;
					}
					
					// The success chain is send-code to showSmsSent, check to requestRecharge, and
					// recharge to showChargeSuccess. A completed top-up therefore takes two server
					// round trips after the user enters the code.
					if (stat.equals("00")) {
						if ("/hnRecharge.do".equals(url)) {
							// 充值成功短信提示
							showChargeSuccess();
						} else if ("/commSendSMSVerifyCode.do".equals(url)) {
							// 短信提示
							showSmsSent();
						} else if ("/commCheckSMSVerifyCode.do".equals(url)) {
							// 请求充值
							requestRecharge();
						}
					} else {
						resetSendButton(url);
						// Stat "05" is checked for whichever URL replied. The lock message is
						// shown and the send label and progress bar are reset, even when the
						// failing call was the check or the recharge.
						if (stat.equals("05")) {
							sendSmsButton.setText("重新获取验证码");
							sendProgress.setVisibility(View.GONE);
							DialogUtils
									.showMessageOk(
											context,
											"验证码连续输入5次，账户已被锁定，请去中行网点解锁或第二天自动解锁。");
						} else {
							// Both branches show head.result. If that key is missing, the
							// exception is caught below and only printed, and the user sees no
							// message.
							if ("/hnRecharge.do".equals(url)) {

								DialogUtils.showMessageOk(this, head.get("result").toString());
							} else {
								DialogUtils.showMessageOk(this, head.get("result").toString());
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
		msgView=(TextView) findViewById(R.id.tv_msg);
		debitView = (TextView) findViewById(R.id.tv_debit);
		accountView = (TextView) findViewById(R.id.tv_account);
		feeView= (TextView) findViewById(R.id.tv_fee);
		chargeButton=(Button) findViewById(R.id.btn_charge);
		smsCodeEdit=(EditText) findViewById(R.id.edt_SMSCode);
		sendSmsButton=(Button) findViewById(R.id.btn_sendSMSCode);
		sendProgress=(ProgressBar) findViewById(R.id.pb_sendSMSCode);
		sendLayout=(LinearLayout) findViewById(R.id.lyt_sendSMSCode);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void loadData() {
		// Adds this activity to the shared activity list in appServices.
		appServices.activityList.add(HNConfirmedChargeActivity.this);
		
		initHeadView();
		actionBar = this.getSupportActionBar();
		// The custom header fills the bar and replaces the standard title display.
		actionBar.setCustomView(this.headView, new ActionBar.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
	
		if (appServices.trmtNo.length() != 19) {
			debitView.setText(appServices.bindCardNo);
		} else 	{
			debitView.setText(appServices.bindCardNo);
		}
		accountView.setText(appServices.trmtNo);
		// The amount is formatted and the yuan suffix is added.
		feeView.setText(CardNumberMasker.formatAmount(appServices.chargeAmount)+"元");
	}

	@Override
	public void bindListeners() {
		chargeButton.setOnClickListener(this);
		sendSmsButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sendSMSCode:
			// The button is disabled and relabelled before the request so repeated taps do not
			// send more codes; msgView stays hidden until showSmsSent.
			sendProgress.setVisibility(View.VISIBLE);
			sendSmsButton.setText("正在加载...");
			sendSmsButton.setClickable(false);
			msgView.setVisibility(View.GONE);
			requestSendSms();
			break;
		case R.id.btn_charge:
			// Only an exactly empty field is rejected, so whitespace passes on to the server
			// check.
			if (!"".equals(smsCodeEdit.getText().toString())) {
				DeviceUtil.hideKeyboard(this.context, smsCodeEdit);
				requestCheckSms();	
			} else {
				Toast.makeText(HNConfirmedChargeActivity.this, "短信验证码不能为空",Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hn_confirmed_charge);
		// Views must be bound before loadData fills them and before bindListeners attaches click
		// handlers.
		initViews();
		loadData();
		bindListeners();
	}
}
