/*
 * Lets the user type a medical card number, then opens the account screen, offers activation or
 * starts debit-card binding depending on the server reply. Confirm posts /getContractInfo.do.
 * onSuccess sends the "not bound" result text, or stat "01", to bindCard. Stat "00" with a medAcct
 * stores the account and the decrypted, masked card number in appServices, saves the card through
 * UserCardDao and opens HNMedicalAccountActivity. A 19-character card with one of the listed
 * prefixes but no medAcct gets the activation dialog, and activateCard posts /hnActive.do. The DAO
 * is created in loadData and closed in onDestroy.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.common.config.ServiceCodes;
import com.draneza.common.crypto.DesCipher;
import com.draneza.common.crypto.RsaCipher;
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

public class HNMedicalAuthActivity extends BaseActivity implements View.OnClickListener{

	private static final String TAG = HNMedicalCardActivity.class.getSimpleName();

	private Context context = this;

	private View headView;
	private ActionBar actionBar;	
	private EditText cardNode;
	private Button confirm;
	/**
	 * DES helper used with ServiceCodes.desKey: it decrypts the server's cardNumber before masking
	 * and encrypts the medical card number after activation.
	 */
	private DesCipher cardCryptoHelper;
	private RsaCipher unusedCipherHelper;
	/**
	 * Created in loadData and closed in onDestroy; saveCard runs on every path that opens the
	 * account screen.
	 */
	private UserCardDao medicalAccountManager;
	private InputMethodManager imm;
	private Button btn_left;
	private TextView title;

	

	/**
	 * 查询签约信息
	 */
	private void queryContractInfo() {
		// The raw field text is sent as trmtNo; onClick has already rejected empty input.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE030103"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		params.add(new BasicNameValuePair("trmtNo", cardNode.getText() + ""));
		String hospitalId = (String) appServices.hospitalInfo.get("hospitalId");
		params.add(new BasicNameValuePair("hospitalId",hospitalId));
		params.add(new BasicNameValuePair("idNo", appServices.idNo));
		sendRequestWithCallback(params, this, this, "/getContractInfo.do", 1);
	}

	/**
	 * 激活
	 */
	final void activateCard() {
		// Sends the typed number as cardNo; the success reply is handled in the "/hnActive.do"
		// branch of onSuccess.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE030106"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		params.add(new BasicNameValuePair("cardNo", cardNode.getText() + ""));
		String hospitalId = (String) appServices.hospitalInfo.get("hospitalId");
		params.add(new BasicNameValuePair("hospitalId",hospitalId));
		params.add(new BasicNameValuePair("idNo", appServices.idNo));
		sendRequestWithCallback(params, this, this, "/hnActive.do", 1);
	}

	/**
	 * 显示激活或取消的对话框
	 */
	private void showActivateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您的卡号暂未激活，激活后可继续操作，是否激活？");
		builder.setPositiveButton("取消", new MedicalAuthDismissListener(this));
		builder.setNegativeButton("激活", new MedicalAuthConfirmListener(this)).show();
	}

	/**
	 * 绑卡
	 */
	private void bindCard() {
		// The typed number is stored first so the bind and account screens find it in appServices.
		appServices.medicalCardNo = appServices.trmtNo = appServices.treatmentNo = cardNode.getText().toString();
		Intent intent = new Intent();
		boolean medicalCard = isMedicalCard(cardNode.getText() + "");
		// Cards matching isMedicalCard are offered activation instead of binding.
		if (medicalCard) {
			showActivateDialog();//激活
		} else {
			intent.setClass(this, HNBindCardActivity.class);
			intent.putExtra("account", 500);
			// A result code of 500 from the bind screen makes onActivityResult open the account
			// screen.
			startActivityForResult(intent, 500);
		}
	}

	@Override
	public void onSuccess(Integer respCode, String url, String responseContent) {
		super.onSuccess(respCode, url, responseContent);
		if (new Integer(-2).equals(respCode)) {
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_net_timeout));
		} else if (new Integer(-1).equals(respCode)) {
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_data));
		} else if (new Integer(-3).equals(respCode)) {
			// -3 is not handled
		} else if (respCode == 0) {
			if (!TextUtils.isEmpty(responseContent)) {
				try {
					Map<String, Object> mapData = JsonParser.parse(responseContent);
					Map<String, Object> head = (Map<String, Object>) mapData.get("head");
					String stat = (String) head.get("stat");
					// The unbound-card result text is matched before handleResponse, so that reply
					// never reaches it and always leads to bindCard.
					String result = (String) head.get("result");
					/**
					 * 判断是否绑卡
					 */
					if ("诊疗卡与借记卡未绑定".equals(result)){							
						bindCard();						
					}else if (!appServices.handleResponse(stat, result, HNMedicalAuthActivity.this)) {
						if(stat.equals("00")){
							Map<String, Object> body = (Map<String, Object>) mapData.get("body");
							appServices.medicalCardNo = appServices.trmtNo = appServices.treatmentNo = appServices.hnCardNo = cardNode.getText().toString();
							if (url.equals("/getContractInfo.do")) {
								boolean medicalCard = isMedicalCard("" + cardNode.getText());
								if (medicalCard) { // 医疗卡, 交易码 1PRE030103
									// With an empty medAcct the card has no account yet: a medical
									// card is offered activation, while any other card goes to
									// binding.
									if (body.get("medAcct") == null || "".equals(body.get("medAcct").toString())) {
										showActivateDialog();
									} else {
										appServices.medicalAccountNo = appServices.hnAccountNo = body.get("medAcct").toString();
										appServices.cardNo = body.get("cardNumber").toString();
										// The server's cardNumber is kept encrypted in
										// appServices.cardNo; only its decrypted and masked form
										// goes to the display fields.
										appServices.maskedCardNo = appServices.debitCardNo = appServices.cardDisplay = appServices.bindCardNo = CardNumberMasker.mask(cardCryptoHelper.decryptString(appServices.cardNo, ServiceCodes.desKey));
										medicalAccountManager.saveCard(appServices.medicalCardNo);
	
										Intent intent = new Intent(this, HNMedicalAccountActivity.class);
										startActivity(intent);
									}
								} else { // 借记卡, 交易码 1PRE030103
									if (body.get("medAcct") == null || "".equals(body.get("medAcct").toString())) {
										bindCard();
									} else {
										appServices.cardNo = body.get("cardNumber").toString();
										appServices.medicalAccountNo = appServices.hnAccountNo = body.get("medAcct").toString();
										appServices.maskedCardNo = appServices.debitCardNo = appServices.cardDisplay = appServices.bindCardNo = CardNumberMasker.mask(cardCryptoHelper.decryptString(appServices.cardNo, ServiceCodes.desKey));
										medicalAccountManager.saveCard(appServices.medicalCardNo);
	
										Intent intent = new Intent(this, HNMedicalAccountActivity.class);
										startActivity(intent);
									}
								}
							} else if (url.equals("/hnActive.do")) {
								Toast.makeText(this, "激活成功", Toast.LENGTH_SHORT).show();
								medicalAccountManager.saveCard(appServices.medicalCardNo);
								// After activation there is no server card number, so cardNo
								// becomes the encrypted medical card number and the display uses
								// the typed text, masked.
								appServices.cardNo = cardCryptoHelper.encryptString(appServices.medicalCardNo, ServiceCodes.desKey);
								appServices.maskedCardNo = appServices.debitCardNo = appServices.cardDisplay = appServices.bindCardNo = CardNumberMasker.mask(cardNode.getText()+"");
								Intent intent = new Intent(this, HNMedicalAccountActivity.class);
								startActivity(intent);
							}
						}else if(stat.equals("01")){
							// Stat "01" leads to binding only for the contract query; any other
							// stat shows the result text.
							if(url.equals("/getContractInfo.do")){
								bindCard();
							}
						}else{
							DialogUtils.showMessageOk(this, result);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public boolean isMedicalCard(String medCard) {
		// The prefix is taken before the length check. True only for exactly 19 characters with
		// one of the two prefixes; a 16-character number with a matching prefix returns false.
		String st = medCard.substring(0, 6);
		if (medCard.length() == 19 && (st.equals("621758")||st.equals("621332"))) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_hn_medical_auth);
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void initViews() {
		cardNode = (EditText) findViewById(R.id.et);
		confirm = (Button) findViewById(R.id.btn);
		headView = View.inflate(context, R.layout.view_head_default, null);
		btn_left = (Button) headView.findViewById(R.id.btn_left);
		title = (TextView) headView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {

		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		title.setText("诊疗账户");
		cardCryptoHelper = new DesCipher();
		medicalAccountManager = new UserCardDao(this);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void bindListeners() {
		confirm.setOnClickListener(this);

		btn_left.setOnClickListener(new MedicalAuthBackListener(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn:
			// Empty input shows a toast and sends nothing. The keyboard is hidden either way when
			// the window's soft-input mode is unspecified and a view has focus.
			if(cardNode.getText().toString() != null &&!"".equals(cardNode.getText().toString())){
				queryContractInfo();
			} else {
				Toast.makeText(this, "请输入诊疗卡卡号", Toast.LENGTH_SHORT).show();
			}

			if (this.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
				if (this.getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Releases the DAO opened in loadData.
		medicalAccountManager.close();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refills the field from the stored medical card number when returning to this screen.
		if(appServices.medicalCardNo != null && !appServices.medicalCardNo.equals("")){
			cardNode.setText(appServices.medicalCardNo);
		}
				
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 500 from HNBindCardActivity means binding finished, so the account screen
		// opens.
		if (resultCode == 500) {
			Intent intent = new Intent(this, HNMedicalAccountActivity.class);
			startActivity(intent);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
