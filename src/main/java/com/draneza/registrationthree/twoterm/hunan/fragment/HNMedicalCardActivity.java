/*
 * Collects a treatment card number, looks up the contract bound to it, and routes the user by the
 * server's reply. Pressing next sends /getContractInfo.do. When a contract comes back, onSuccess
 * copies its account data into the shared appServices object, saves the number through UserCardDao
 * and opens HNSelectDateActivity. Otherwise it falls back to navigateByCardNumber, which sends
 * 19-character numbers with one of two six-digit prefixes to an activation dialog and every other
 * number to HNBindCardActivity. requestCardActivation sends /hnActive.do, and its reply comes back
 * through the same onSuccess, which tells the two apart by path.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.draneza.common.BaseActivity;
import com.draneza.common.config.ServiceCodes;
import com.draneza.common.crypto.DesCipher;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.CardNumberMasker;
import com.draneza.common.utils.DeviceUtil;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.hunan.activity.HNBindCardActivity;
import com.draneza.registrationthree.twoterm.hunan.storage.UserCardDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HNMedicalCardActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = HNMedicalCardActivity.class
			.getSimpleName();

	private EditText cardNumberInput;
	private Button nextButton;
	private LinearLayout focusLayout;

	/**
	 * Decrypts the server's cardNumber field with ServiceCodes.desKey so the plain number can be
	 * masked for display. It is created in loadData, so no reply may be handled before onCreate
	 * has run.
	 */
	private DesCipher cryptoHelper;

	/**
	 * Stores card numbers after the server has accepted them. It is opened in loadData and closed
	 * in onDestroy.
	 */
	private UserCardDao cardRecordManager;

	@Override
	public void onCreate(Bundle bundle) {
		// The order matters: initViews must find nextButton before bindListeners attaches this
		// activity as its click listener.
		super.onCreate(bundle);
		setContentView(R.layout.fragment_hn_medicalcard);
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void initViews() {
		this.cardNumberInput = (EditText) this.findViewById(R.id.et_card);
		this.nextButton = (Button) this.findViewById(R.id.btn_next);
		this.focusLayout = (LinearLayout) this.findViewById(R.id.lyt_focus);
	}

	@Override
	public void loadData() {
		cryptoHelper = new DesCipher();
		cardRecordManager = new UserCardDao(this);
	}

	@Override
	public void bindListeners() {
		this.nextButton.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cardRecordManager.close();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refills the field with the number last stored in appServices, so returning to this
		// screen shows the card used before. An empty stored value leaves whatever the user typed.
		if (!appServices.medicalCardNo.equals("")) {
			this.cardNumberInput.setText(appServices.medicalCardNo);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// Only emptiness is checked here. Length and prefix decide the route only after the
			// reply arrives.
			if (!TextUtils.isEmpty(cardNumberInput.getText().toString())) {
				DeviceUtil.hideKeyboard(this, cardNumberInput);
				requestContractInfo();

			} else {
				Toast.makeText(this, "请输入诊疗卡卡号!", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Fallback for a card with no bound contract. It records the entered number in appServices,
	 * then picks a route from the number's shape. Example: a 19-character entry starting with
	 * 621758 opens the activation dialog, while a 10-digit entry opens HNBindCardActivity.
	 */
	private void navigateByCardNumber() {
		appServices.medicalCardNo = this.cardNumberInput.getText().toString();
		String cardNoHeader = ("" + this.cardNumberInput.getText()).substring(
				0, 6);
		if (this.cardNumberInput.getText().length() == 19
				&& (cardNoHeader.equals("621758") || cardNoHeader
						.equals("621332"))) {
			showActivateDialog();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, HNBindCardActivity.class);
			startActivity(intent);
		}
	}

	private void requestContractInfo() {
		// The entered text is sent as trmtNo; user id, token, csp and hospital id come from
		// appServices. Concatenating with "" turns a missing csp into the text "null" rather than
		// a null value.
		List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("txnId", "1PRE030103"));
		requestParams.add(new BasicNameValuePair("userId", appServices
				.getUserId()));
		requestParams.add(new BasicNameValuePair("accessToken", appServices
				.getAccessToken()));
		requestParams
				.add(new BasicNameValuePair("csp", ""
						+ appServices.hospitalInfo.get("csp")));
		requestParams.add(new BasicNameValuePair("trmtNo", ""
				+ this.cardNumberInput.getText()));
		String hospitalId = (String) appServices.hospitalInfo.get("hospitalId");
		requestParams.add(new BasicNameValuePair("hospitalId", hospitalId));
		requestParams.add(new BasicNameValuePair("idNo", appServices.idNo));
		// The path string is also the key that onSuccess uses to tell this reply from the
		// activation reply.
		sendRequestWithCallback(requestParams, this, this,
				"/getContractInfo.do", 1);
	}

	@Override
	public void onSuccess(Integer code, String path, String result) {
		super.onSuccess(code, path, result);
		if (code == -2) {
			DialogUtils.showAlert(this,
					getResources().getString(R.string.exception_net_timeout));
		} else if (code == -1) {
			DialogUtils.showAlert(this,
					getResources().getString(R.string.exception_data));
		} else if (code == -3) {
			// no message for this code
		} else if (code == 0 && !TextUtils.isEmpty(result)) {
			try {
				Map<String, Object> map = JsonParser.parse(result);
				Map<String, String> headMap = (Map<String, String>) map
						.get("head");
				String stat = (String) headMap.get("stat");
				String errMsg = (String) headMap.get("result");
				Map<String, String> bodyMap = (Map<String, String>) map
						.get("body");
				// This message is checked before handleResponse and without looking at stat, so it
				// always leads to navigateByCardNumber.
				if (errMsg.equals("诊疗卡与借记卡未绑定")) {
					navigateByCardNumber();
				} else if (!appServices.handleResponse(stat, errMsg, this)) {
					if (stat.equals("00")) {
						appServices.medicalCardNo = this.cardNumberInput
								.getText().toString();
						if (path.equals("/getContractInfo.do")) {
							Intent intent = new Intent();
							String cardNoHeader = ("" + this.cardNumberInput
									.getText()).substring(0, 6);
							// The same prefix test as navigateByCardNumber. For these cards an
							// empty medAcct leads to the activation offer instead of the bind
							// screen.
							if (this.cardNumberInput.getText().length() == 19
									&& (cardNoHeader.equals("621758") || cardNoHeader
											.equals("621332"))) {
								if (bodyMap.get("medAcct") == null
										|| "".equals(bodyMap.get("medAcct")
												.toString())) {
									showActivateDialog();
								} else {
									appServices.medAcct = bodyMap.get("medAcct")
											.toString();
									appServices.cardNumber = bodyMap.get(
											"cardNumber").toString();
									// appServices.cardNumber keeps the encrypted form, and only
									// the decrypted copy is masked into maskedCardNumber.
									String encTrmtNo = cryptoHelper.decryptString(
											appServices.cardNumber,
											ServiceCodes.desKey);
									appServices.maskedCardNumber = CardNumberMasker
											.mask(encTrmtNo);
									// The number is saved only after the server returned stat 00,
									// either here or after activation.
									this.cardRecordManager
											.saveCard(appServices.medicalCardNo);
									intent.setClass(
											this,
											com.draneza.registrationthree.twoterm.hunan.activity.HNSelectDateActivity.class);
									startActivity(intent);
								}
							} else {
								// Any other card without a medAcct goes to binding rather than
								// activation.
								if (bodyMap.get("medAcct") == null
										|| "".equals(bodyMap.get("medAcct")
												.toString())) {
									intent.setClass(this,
											HNBindCardActivity.class);
									startActivity(intent);
								} else {
									String cardNumber = bodyMap
											.get("cardNumber").toString();
									appServices.cardNumber = cardNumber;
									String encTrmtNo = cryptoHelper.decryptString(
											appServices.cardNumber,
											ServiceCodes.desKey);
									appServices.maskedCardNumber = CardNumberMasker
											.mask(encTrmtNo);
									appServices.medAcct = bodyMap.get("medAcct")
											.toString();
									this.cardRecordManager
											.saveCard(appServices.medicalCardNo);
									intent.setClass(
											this,
											com.draneza.registrationthree.twoterm.hunan.activity.HNSelectDateActivity.class);
									startActivity(intent);
								}

							}
						} else if (path.equals("/hnActive.do")) {
							// A successful activation saves the number and goes on to date
							// selection without reading the reply body.
							Toast.makeText(this, "激活成功", Toast.LENGTH_SHORT)
									.show();
							this.cardRecordManager
									.saveCard(appServices.medicalCardNo);
							Intent intent = new Intent();
							intent.setClass(
									this,
									com.draneza.registrationthree.twoterm.hunan.activity.HNSelectDateActivity.class);
							startActivity(intent);
						}
					} else if (stat.equals("01")) {
						if (path.equals("/getContractInfo.do")) {
							navigateByCardNumber();
						}
					} else {
						// Any other status shows the server's result text as it stands.
						DialogUtils.showMessageOk(this, errMsg);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showActivateDialog() {
		// Each button hands its click to a listener class built with this activity; show() is
		// called on the builder that setNegativeButton returns.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder
				.setMessage("您的医院通卡激活诊疗功能后可作为医院诊疗卡使用，是否激活？");
		dialogBuilder.setPositiveButton("取消",
				new MedicalCardDismissListener(this));
		dialogBuilder.setNegativeButton("激活",
				new MedicalCardConfirmListener(this)).show();
	}

	/**
	 * Sends the same parameters as the lookup except the transaction id, and sends the number as
	 * cardNo instead of trmtNo. The /hnActive.do path routes the reply to the activation branch of
	 * onSuccess.
	 */
	final void requestCardActivation() {
		List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("txnId", "1PRE030106"));
		requestParams.add(new BasicNameValuePair("userId", appServices
				.getUserId()));
		requestParams.add(new BasicNameValuePair("accessToken", appServices
				.getAccessToken()));
		requestParams
				.add(new BasicNameValuePair("csp", ""
						+ appServices.hospitalInfo.get("csp")));
		requestParams.add(new BasicNameValuePair("cardNo", this.cardNumberInput
				.getText().toString()));
		String hospitalId = (String) appServices.hospitalInfo.get("hospitalId");
		requestParams.add(new BasicNameValuePair("hospitalId", hospitalId));
		requestParams.add(new BasicNameValuePair("idNo", appServices.idNo));
		sendRequestWithCallback(requestParams, this, this, "/hnActive.do", 1);
	}

}
