/*
 * Entry screen for registration records: the user types a treatment card number, the app looks up
 * its contract and, on success, opens HNRegisteredRecordActivity. The routing is close to the
 * medical card screen but depends on length alone. Any 19-character number is offered activation,
 * and any other number is sent to HNBindCardActivity with an account extra of 502. This screen
 * also fills trmtNo, treatmentNo, hnCardNo and hnContractNo on appServices. loadData installs a
 * custom header with a back button and the hospital name, and both request methods answer into
 * onSuccess, which splits by path.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.config.ServiceCodes;
import com.draneza.common.crypto.DesCipher;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.CardNumberMasker;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.hunan.activity.HNBindCardActivity;
import com.draneza.registrationthree.twoterm.hunan.storage.UserCardDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HNRegisteredEnterActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = HNRegisteredEnterActivity.class
			.getSimpleName();
	private EditText cardNumberInput;
	private Button nextButton;
	private Button leftButton;
	private TextView titleView;

	private View headerView;
	private ActionBar actionBar;

	/**
	 * The activity itself, captured when the field is initialised; it is used to inflate the
	 * header.
	 */
	private Context context = this;

	private DesCipher cryptoHelper;

	private UserCardDao cardRecordManager;

	/**
	 * Obtained in loadData; onClick uses it to hide the keyboard before sending the lookup.
	 */
	private InputMethodManager inputMethodManager;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.fragment_hn_registered_enter);
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void initViews() {
		this.cardNumberInput = (EditText) this.findViewById(R.id.et_card);
		this.nextButton = (Button) this.findViewById(R.id.btn_next);
		// The header is inflated without a parent and only appears once loadData gives it to the
		// ActionBar as its custom view.
		this.headerView = View.inflate(this.context,
				R.layout.view_head_default, null);
		this.leftButton = (Button) this.headerView.findViewById(R.id.btn_left);
		this.titleView = (TextView) this.headerView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {
		this.actionBar = getSupportActionBar();
		// -1, -1 and 17 are MATCH_PARENT in both directions with Gravity.CENTER. Display option 16
		// is DISPLAY_SHOW_CUSTOM, and setting it alone replaces the other display flags.
		this.actionBar.setCustomView(this.headerView,
				new ActionBar.LayoutParams(-1, -1, 17));
		this.actionBar.setDisplayOptions(16);
		// The title comes from the hospital map held in appServices.
		this.titleView.setText((String) appServices.hospitalInfo
				.get("hospitalName"));
		cryptoHelper = new DesCipher();
		cardRecordManager = new UserCardDao(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void bindListeners() {
		this.nextButton.setOnClickListener(this);
		this.leftButton.setOnClickListener(new RegisteredEnterBackListener(
				this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cardRecordManager.close();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores the last number stored in appServices. An empty value keeps the current text.
		if (!appServices.medicalCardNo.equals("")) {
			this.cardNumberInput.setText(appServices.medicalCardNo);
		}
	}

	@Override
	public void onClick(View v) {
		// There is no view-id check; only nextButton uses this listener, because the back button
		// has its own.
		if (TextUtils.isEmpty(this.cardNumberInput.getText().toString())) {
			Toast.makeText(this, "请输入诊疗卡卡号", Toast.LENGTH_SHORT).show();
		} else {
			// The keyboard is hidden only while the soft input mode is unspecified and some view
			// has focus; the focus check guards the getCurrentFocus call that follows.
			if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
					&& getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			requestContractInfo();
		}
	}

	/**
	 * Fallback when no contract is bound. A chained assignment puts the number into three
	 * appServices fields at once. For example, an 18-digit number goes to binding with account
	 * 502, and any 19-digit number gets the activation dialog; no prefix is checked.
	 */
	private void openBindCard() {
		appServices.medicalCardNo = appServices.trmtNo = appServices.treatmentNo = this.cardNumberInput.getText().toString();
		Intent intent = new Intent();
		if (this.cardNumberInput.getText().length() != 19) {
			intent.putExtra("account", 502);
			intent.setClass(this, HNBindCardActivity.class);
			startActivity(intent);
		} else {
			showActivateDialog();
		}

	}

	private void showActivateDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder
				.setMessage("您的医院通卡激活诊疗功能后可作为医院诊疗卡使用，是否激活？");
		dialogBuilder.setPositiveButton("取消",
				new RegisteredEnterDismissListener(this));
		dialogBuilder.setNegativeButton("激活",
				new RegisteredEnterConfirmListener(this)).show();
	}

	/**
	 * Builds the same contract lookup as the medical card screen, with the typed number sent as
	 * trmtNo.
	 */
	private void requestContractInfo() {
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
		sendRequestWithCallback(requestParams, this, this,
				"/getContractInfo.do", 1);
	}

	/**
	 * Sends the activation request with the number as cardNo; its reply reaches the /hnActive.do
	 * branch of onSuccess.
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
				// Here the not-bound message counts only when stat is 99. Calling equals on the
				// literal keeps a null result text from throwing.
				if (stat.equals("99") && "诊疗卡与借记卡未绑定".equals(errMsg)) {
					openBindCard();
				} else if (!appServices.handleResponse(stat, errMsg, this)) {
					if (stat.equals("00")) {
						// On any success, four appServices fields receive the typed number in one
						// chained assignment before the path decides what follows.
						appServices.medicalCardNo = appServices.trmtNo = appServices.treatmentNo = appServices.hnCardNo = this.cardNumberInput
								.getText().toString();
						if (path.equals("/getContractInfo.do")) {
							Intent intent = new Intent();
							// The two length branches cover every entry: a number that is not 19
							// characters either binds or opens records, and a 19-character number
							// either activates or opens records.
							if (this.cardNumberInput.getText().length() != 19) {
								if (bodyMap.get("medAcct") == null
										|| "".equals(bodyMap.get("medAcct")
												.toString())) {
									intent.setClass(this,
											HNBindCardActivity.class);
									intent.putExtra("account", 502);
									startActivity(intent);
								} else {
									appServices.cardNumber = bodyMap.get(
											"cardNumber").toString();
									String encTrmtNo = cryptoHelper.decryptString(
											appServices.cardNumber,
											ServiceCodes.desKey);
									appServices.maskedCardNumber = CardNumberMasker
											.mask(encTrmtNo);
									// medAcct is also copied into hnContractNo, and the same
									// happens in the 19-character branch.
									appServices.medAcct = appServices.hnContractNo = bodyMap.get("medAcct")
											.toString();
									this.cardRecordManager
											.saveCard(appServices.medicalCardNo);
									intent.setClass(this,
											HNRegisteredRecordActivity.class);
									startActivity(intent);
								}
							} else if (this.cardNumberInput.getText().length() == 19) {
								if (bodyMap.get("medAcct") == null
										|| "".equals(bodyMap.get("medAcct")
												.toString())) {
									showActivateDialog();
								} else {
									appServices.medAcct = appServices.hnContractNo = bodyMap.get("medAcct")
											.toString();
									String cardNumber = bodyMap.get("cardNumber")
											.toString();
									appServices.cardNumber = cardNumber;
									// The decrypted number is masked inline; the stored cardNumber
									// stays encrypted.
									appServices.maskedCardNumber = CardNumberMasker
											.mask(cryptoHelper.decryptString(cardNumber,
													ServiceCodes.desKey));
									this.cardRecordManager
											.saveCard(appServices.medicalCardNo);
									intent.setClass(
											this,
											HNRegisteredRecordActivity.class);
									startActivity(intent);
								}
							}
						} else if (path.equals("/hnActive.do")) {
							// After activation the number is saved and records open directly; no
							// body fields are read on this path.
							Toast.makeText(this, "激活成功", Toast.LENGTH_SHORT)
									.show();
							this.cardRecordManager
									.saveCard(appServices.medicalCardNo);
							startActivity(new Intent(this,
									HNRegisteredRecordActivity.class));
						}
					} else if (stat.equals("01")) {
						// stat 01 on the lookup falls back to openBindCard; on the activation path
						// it does nothing.
						if (path.equals("/getContractInfo.do")) {
							openBindCard();
						}
					} else {
						DialogUtils.showMessageOk(this, errMsg);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
