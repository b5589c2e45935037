/*
 * Final card-payment step for an inpatient prepayment. It shows the order id and the amount from
 * the "amount" extra, lets a bank card be chosen, requests an SMS code and sends the payment. Card
 * data lives in appServices: if its card list is empty, loadData fetches it with queryUserAppInfo,
 * and onSuccess then fills cardNames and makes the first card current in appServices.cardNo. Every
 * request reports back through onSuccess, which branches on the request URL. For amounts of 1000
 * or more the eToken field is shown and payHospitalExpense adds its value, and a successful eToken
 * verification reply leads straight into payHospitalExpense.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ZhuyuanpayActivity extends BaseActivity {
	Context context = this;
	private ActionBar actionBar;
	private View headView;
	private Button leftButton;
	private TextView titleView;
	private Button confirmButton;
	EditText smsCodeEdit;
	EditText eTokenEdit;
	Button sendSmsButton;
	ProgressBar smsProgressBar;
	/**
	 * Holds the masked card numbers (bankCardNoEncrypt) in the same order as
	 * appServices.getCardList(), so index i here and item i there refer to the same card.
	 */
	String cardNames[];
	private TextView orderNoView;
	private TextView prepayAmountView;
	/**
	 * Shows the selected card's masked number, and payHospitalExpense sends its text as
	 * encryptCardNo.
	 */
	TextView patientNameView;
	private LinearLayout patientLayout;
	private ImageView eTokenImage;
	private TextView smsHintView;

	/**
	 * Shows the given strings as a simple list dialog, and the tap is handled by
	 * ZhuyuanpayBankCardSelectListener, which receives this activity.
	 */
	void showItemsDialog(String[] items) {
		new AlertDialog.Builder(this).setItems(items, new ZhuyuanpayBankCardSelectListener(this)).create().show();
	}

	private void queryUserAppInfo() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1COM000002"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		// onSuccess handles the reply under "/commUserAppInfoQuery.do", storing the user info and
		// card list in appServices.
		sendRequestWithCallback(params, this, context, "/commUserAppInfoQuery.do", 0x00);
	}

	/**
	 * Sends the SMS code for the current appServices.orderId and appServices.cardNo, so the chosen
	 * card must already be stored in cardNo.
	 */
	final void requestSmsVerifyCode() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1COM000011"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("clientKey", "YOUR_CLIENT_KEY"));
		params.add(new BasicNameValuePair("uniqueCardNo", appServices.cardNo));
		params.add(new BasicNameValuePair("orderId", appServices.orderId));
		params.add(new BasicNameValuePair("verifyFn", "3"));
		sendRequestWithCallback(params, this, ZhuyuanpayActivity.this, "/commGetSMSVerifyCode.do", 0x00);
	}

	private void verifyEToken() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1COM000014"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("clientKey", "YOUR_CLIENT_KEY"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("eTokenVal", eTokenEdit.getText().toString()));
		// The path, including its double leading slash, must stay identical to the string
		// onSuccess compares against, or the reply will not lead on to payHospitalExpense.
		sendRequestWithCallback(params, this, ZhuyuanpayActivity.this, "//verifyEToken_com.do", 0x00);
	}

	/**
	 * Sends the payment for the current order and the card in appServices.cardNo, along with the
	 * masked number shown in patientNameView and the typed SMS code. The amount is parsed again
	 * from the intent extra, so "1000" adds etokenVal while "999" does not, which matches the
	 * field visibility chosen in loadData.
	 */
	final void payHospitalExpense() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1GH3004"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("clientKey", "YOUR_CLIENT_KEY"));
		params.add(new BasicNameValuePair("orderId", appServices.orderId));
		params.add(new BasicNameValuePair("cardId", appServices.cardNo));
		params.add(new BasicNameValuePair("encryptCardNo", patientNameView.getText().toString()));
		params.add(new BasicNameValuePair("verifyCode", smsCodeEdit.getText().toString()));
		String money = getIntent().getStringExtra("amount");
		float amount = Float.parseFloat(money);
		if (amount >= 1000) {
			params.add(new BasicNameValuePair("etokenVal", eTokenEdit.getText().toString()));
		}
		sendRequestWithCallback(params, this, ZhuyuanpayActivity.this, "/payHospitalExpense_fh.do", 0x01);
	}

	Handler handler = new ZhuyuanpayCountdownHandler(this);

	/**
	 * Called only after a successful SMS-code reply. It hides the progress bar, starts
	 * ZhuyuanpayCountdownThread with this activity and confirms with a toast.
	 */
	private void onSmsSent() {
		smsProgressBar.setVisibility(View.GONE);
		new ZhuyuanpayCountdownThread(this).start();
		Toast.makeText(ZhuyuanpayActivity.this, "短信发送成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Integer status, String URL, String result) {
		super.onSuccess(status, URL, result);
		// These start empty so that the SMS check below still has strings when result cannot be
		// parsed. The status 0 branch parses the reply again on its own.
		String respCode = "";
		String statMessage = "";
		try {
			Map<String, Object> map = JsonParser.parse(result);
			Map<String, Object> head = (Map<String, Object>) map.get("head");
			respCode = (String) head.get("stat");
			statMessage = (String) head.get("result");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This branch is tested before any status, so it runs whenever the SMS-code reply lacks a
		// stat of "00", including when result could not be parsed. It shows the server message and
		// makes the send button clickable again with retry text.
		if ("/commGetSMSVerifyCode.do".equals(URL) && !respCode.equals("00")) {
			DialogUtils.showMessageOk(this, statMessage);
			smsProgressBar.setVisibility(View.GONE);
			sendSmsButton.setClickable(true);
			sendSmsButton.setText("重新获取验证码");
		} else if (-2 == status) {
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_net_timeout));
		} else if (-1 == status) {
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_data));
		} else if (-3 == status) {
		} else if (status == 0) {
			if (!TextUtils.isEmpty(result)) {
				try {
					Map<String, Object> map = JsonParser.parse(result);
					Map<String, Object> head = (Map<String, Object>) map.get("head");
					String statCode = (String) head.get("stat");
					String message = (String) head.get("result");
					// When handleResponse returns true, none of the URL branches below run.
					if (appServices.handleResponse(statCode, message, this)) {
					} else {
						Map<String, Object> body = (Map<String, Object>) map.get("body");
						if ("/commUserAppInfoQuery.do".equals(URL)) {
							appServices.setUserInfo(body);
							List list = (List) body.get("list");
							appServices.setCardList(list);
							// Builds cardNames from the new list and then makes the first card
							// current, because the lines after the loop set card 0's bankCardNo
							// whatever the loop left in cardNo. For three cards, cardNames gets
							// three masked numbers and cardNo ends up holding the first card's
							// number. An empty list makes get(0) throw, and the catch below prints
							// it.
							cardNames = new String[appServices.getCardList().size()];
							for (int i = 0; i < appServices.getCardList().size(); i++) {
								cardNames[i] = "" + ((Map) appServices.getCardList().get(i)).get("bankCardNoEncrypt");
								appServices.cardNo = "" + ((Map) appServices.getCardList().get(i)).get("bankCardNo");
							}
							patientNameView.setText((CharSequence) ((Map) appServices.getCardList().get(0)).get("bankCardNoEncrypt"));
							appServices.cardNo = (String) ((Map) appServices.getCardList().get(0)).get("bankCardNo");
						}
						if (statCode.equals("00")) {
							if ("/commGetSMSVerifyCode.do".equals(URL)) {
								onSmsSent();
								smsHintView.setVisibility(View.VISIBLE);
								smsHintView.setText("短信验证码已发送至:" + body.get("telephone") + "，请注意查收。");
							}
						} else if (statCode.equals("05")) {
							sendSmsButton.setText("重新获取验证码");
							smsProgressBar.setVisibility(View.GONE);
							smsProgressBar.setVisibility(View.GONE);
							DialogUtils.showMessageOk(context, "验证码连续输入5次，账户已被锁定，请去示例银行网点解锁或第二天自动解锁。");
							sendSmsButton.setEnabled(false);
							sendSmsButton.setEnabled(false);
						}
						// The finish screen opens for any payment reply that handleResponse let
						// through, whatever its stat, and it receives the same "amount" extra this
						// screen was given.
						if ("/payHospitalExpense_fh.do".equals(URL)) {
							Intent intent = new Intent(ZhuyuanpayActivity.this, Zhuyuanpayfinish.class);
							intent.putExtra("amount", getIntent().getStringExtra("amount"));
							startActivity(intent);
						}
						// A verified eToken immediately sends the payment request with the current
						// form values.
						if ("//verifyEToken_com.do".equals(URL)) {
							payHospitalExpense();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void initViews() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		orderNoView = (TextView) findViewById(R.id.tv_zhuyuan_dd);
		prepayAmountView = (TextView) findViewById(R.id.tv_zhuyuan_yyj);
		patientNameView = (TextView) findViewById(R.id.tv_jiuzhenrenname);
		smsHintView = (TextView) findViewById(R.id.tv_phone_xs);
		patientLayout = (LinearLayout) findViewById(R.id.lay_jiuzhenren);
		confirmButton = (Button) findViewById(R.id.btn_queren);
		smsCodeEdit = (EditText) findViewById(R.id.edt_yanzhengma);
		eTokenEdit = (EditText) findViewById(R.id.ed_dtkl);
		sendSmsButton = (Button) findViewById(R.id.btn_yanzhengma);
		smsProgressBar = (ProgressBar) findViewById(R.id.pb_sendSMSCode);
		eTokenImage = (ImageView) findViewById(R.id.img_eToken);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(-1, -1, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("选卡支付");
		// The "amount" extra must be a parsable number. A value of 1000 or more shows the eToken
		// field and its image, and payHospitalExpense applies the same test when it decides
		// whether to send etokenVal.
		String money = getIntent().getStringExtra("amount");
		float amount = Float.parseFloat(money);
		if (amount >= 1000) {
			eTokenEdit.setVisibility(View.VISIBLE);
			eTokenImage.setVisibility(View.VISIBLE);
		} else {
			eTokenEdit.setVisibility(View.GONE);
			// INVISIBLE keeps the image's space in the layout, while GONE above removes the edit
			// field's space.
			eTokenImage.setVisibility(View.INVISIBLE);
		}
		orderNoView.setText(appServices.orderId);
		// The parsed float is printed, so an extra of "500" shows as "500.0元".
		prepayAmountView.setText(amount + "元");
		// A missing or empty card list is requested from the server. Otherwise the cached list
		// fills cardNames and the first card becomes current, the same way onSuccess does after a
		// fetch.
		if (appServices.getCardList() == null || appServices.getCardList().size() <= 0) {
			queryUserAppInfo();
		} else {
			cardNames = new String[appServices.getCardList().size()];
			for (int i = 0; i < appServices.getCardList().size(); i++) {
				cardNames[i] = "" + ((Map) appServices.getCardList().get(i)).get("bankCardNoEncrypt");
			}
			patientNameView.setText((CharSequence) ((Map) appServices.getCardList().get(0)).get("bankCardNoEncrypt"));
			appServices.cardNo = (String) ((Map) appServices.getCardList().get(0)).get("bankCardNo");
		}
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new ZhuyuanpayCloseListener(this));
		confirmButton.setOnClickListener(new ZhuyuanpaySubmitListener(this));
		// The listener is chosen once here, from the card list as it stands at that moment, and a
		// later queryUserAppInfo reply does not change this choice.
		if (appServices.getCardList() == null || appServices.getCardList().size() <= 0) {
			patientNameView.setHint("去绑卡");
			patientLayout.setOnClickListener(new ZhuyuanpayBindCardListener(this));
		} else {
			patientLayout.setOnClickListener(new ZhuyuanpaySendListener(this));

		}
		sendSmsButton.setOnClickListener(new ZhuyuanpayGetCodeListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_zhuyuan_pay);
		initViews();
		loadData();
		bindListeners();
	}
}
