/*
 * Shows the customer's identity details and the bank cards held in appServices, lets the user pick
 * one and binds it, then reads back the contract so the rest of the app sees the new card. Opening
 * the screen sends a customer-info request. The button sends the bind request, and a successful
 * bind chains a contract-info request; only that last reply closes the progress dialog and the
 * screen. Every reply comes back through onSuccess, which routes it by url to handleCustInfo,
 * handleBindResult or handleContractInfo, and results are written into shared appServices fields
 * for later screens.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.config.ServiceCodes;
import com.draneza.common.crypto.DesCipher;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.CardNumberMasker;
import com.draneza.common.utils.CertificateTypes;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.hunan.storage.UserCardDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 医保绑定卡
 * 
 */
public class HNBindCardActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	private static final String TAG = HNBindCardActivity.class.getSimpleName();
	private Context context = this;
	/** 选择绑定银行卡Spinner */
	private Spinner bankCardSpinner;
	/** 确定按钮 */
	private Button bindButton;
	/** SpinnerAdapter */
	private ArrayAdapter<String> cardAdapter;
	private TextView nameView;
	private TextView documentTypeView;
	private TextView documentNoView;
	private TextView trmtNoView;
	private ProgressDialog progressDialog;
	private DesCipher cipher;
	private ActionBar actionBar;
	private View headView;
	private Button backButton;
	private TextView titleView;
	/**
	 * Card maps from appServices, added to the spinner in the same order, so a spinner position
	 * doubles as an index into this list for requestBind.
	 */
	private List<Map<String, Object>> bankCards;
	/**
	 * Created in loadData and closed in onDestroy; a successful bind records trmtNo through it.
	 */
	private UserCardDao bindManager;

	@Override
	public void initViews() {
		nameView = (TextView) findViewById(R.id.tv_name);
		documentTypeView = (TextView) findViewById(R.id.tv_document_type);
		documentNoView = (TextView) findViewById(R.id.tv_document_no);
		trmtNoView = (TextView) findViewById(R.id.tv_trmtNo);
		bankCardSpinner = (Spinner) findViewById(R.id.spn);
		bindButton = (Button) findViewById(R.id.btn);
		// The header is inflated without a parent and placed in the action bar by loadData, so its
		// buttons are looked up on headView rather than through the activity.
		headView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(
				headView,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		bindManager=new UserCardDao(context);

		titleView.setText("银行卡绑定");
		// Identity labels come straight from appServices, which must already hold these values
		// when this screen opens; the certificate type code is shown through its name lookup.
		nameView.setText(appServices.customerName);
		documentTypeView.setText(CertificateTypes.getCertTypeName(appServices.idType));
		documentNoView.setText(appServices.idNo);
		trmtNoView.setText(appServices.trmtNo);
		// 初始化spinner
		cardAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		cardAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bankCards = appServices.getBankCards();
		if (appServices.getBankCards().size() > 0) {
			for (Map<String, Object> card : bankCards) {
				// The spinner lists the encrypted card numbers, while requestBind sends the plain
				// bankCardNo of the same entry.
				cardAdapter.add((String) card.get("bankCardNoEncrypt"));
			}
			// With no cards the spinner gets no adapter, so no item is ever selected on this
			// screen.
			bankCardSpinner.setAdapter(cardAdapter);
		}
		cipher = new DesCipher();

		// Refreshes balance, medAcct, regNo and debitCardNo before any bind, because requestBind
		// sends the medAcct this reply stores.
		requestCustInfo();
	}

	@Override
	public void bindListeners() {
		bindButton.setOnClickListener(this);
		bankCardSpinner.setOnItemSelectedListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_left:
			finish();
			break;
		case R.id.btn:
			// The dialog stays open across the bind reply and the chained contract-info request;
			// it is closed on a failure, an error reply or in handleContractInfo.
			progressDialog = DialogUtils
					.showProgressDialog(context, 1, "请稍等！", "正在签约");
			requestBind();
			break;
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hn_bind_card);
		initViews();
		// Listeners are attached before loadData sets the spinner adapter, so the spinner's first
		// automatic selection of position 0 also reaches onItemSelected and sets
		// selectedCardIndex.
		bindListeners();
		loadData();
	}

	@Override
	protected void onDestroy() {
		// bindManager is only created in loadData, so this relies on onCreate having run to the
		// end.
		bindManager.close();
		super.onDestroy();
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// selectedCardIndex lives in appServices and is shared with the charge screen; requestBind
		// reads it to pick the card.
		appServices.selectedCardIndex = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	
	/**
	 * 获取用户信息
	 */
	private void requestCustInfo() {
		List<BasicNameValuePair> commParams = new ArrayList<BasicNameValuePair>();
		commParams.add(new BasicNameValuePair("txnId", "1PRE030104"));
		commParams.add(new BasicNameValuePair("userId", appServices.getUserId()));
		commParams
				.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		commParams.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")+""));
		commParams.add(new BasicNameValuePair("trmtNo", appServices.trmtNo));
		String hosId = (String) appServices.hospitalInfo.get("hospitalId");
		commParams.add(new BasicNameValuePair("hospitalId", hosId));
		commParams.add(new BasicNameValuePair("idNo", appServices.idNo));
		sendRequestWithCallback(commParams, this, context, "/getHnCustInfo.do", 1);
	}
	/**
	 * 获取签约信息
	 */
	private void requestContractInfo() {
		List<BasicNameValuePair> commParams = new ArrayList<BasicNameValuePair>();
		// Called only after a bind reply with stat "00"; its reply decides whether the bind is
		// reported as done.
		commParams.add(new BasicNameValuePair("txnId", "1PRE030103"));
		commParams.add(new BasicNameValuePair("userId", appServices.getUserId()));
		commParams
				.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		commParams.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")+""));
		commParams.add(new BasicNameValuePair("trmtNo", appServices.trmtNo));
		String hosId = (String) appServices.hospitalInfo.get("hospitalId");
		commParams.add(new BasicNameValuePair("hospitalId", hosId));
		commParams.add(new BasicNameValuePair("idNo", appServices.idNo));
		sendRequestWithCallback(commParams, this, context, "/getContractInfo.do", 0);
	}

	
	
	/**
	 * 绑定银行卡
	 */
	private void requestBind() {
		List<BasicNameValuePair> commParams = new ArrayList<BasicNameValuePair>();
		commParams.add(new BasicNameValuePair("txnId", "1PRE030105"));
		commParams.add(new BasicNameValuePair("userId", appServices.getUserId()));
		commParams
				.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		commParams.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")+""));
		commParams.add(new BasicNameValuePair("cardNo",
				(String) bankCards.get(appServices.selectedCardIndex).get("bankCardNo")));
		String hosId = (String) appServices.hospitalInfo.get("hospitalId");
		commParams.add(new BasicNameValuePair("hospitalId", hosId));
		commParams.add(new BasicNameValuePair("idtype", appServices.idType));
		commParams.add(new BasicNameValuePair("idno", appServices.idNo));
		commParams.add(new BasicNameValuePair("cusname", appServices.customerName));
		commParams.add(new BasicNameValuePair("trmtNo", appServices.trmtNo));
		// medAcct is whatever handleCustInfo last stored; if that reply has not arrived yet, the
		// earlier value is sent.
		commParams.add(new BasicNameValuePair("medAcct", appServices.medAcct));
		sendRequestWithCallback(commParams, this, this, "/hnBind.do", 1);
	}

	@Override
	public void onSuccess(Integer what, String url, String res) {
		// The base class sees every reply before this screen handles it.
		super.onSuccess(what, url, res);
		// -2 and -1 show a timeout or data-error alert and close any progress dialog, -3 is
		// ignored, and only 0 carries a body to parse.
		if (-2 == what) {
			DialogUtils.showAlert(this, getResources().getString(
					R.string.exception_net_timeout));
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} else if (-1 == what) {
			DialogUtils.showAlert(this,
					getResources().getString(R.string.exception_data));
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} else if (-3 == what) {

		} else if (what == 0) {
			if (!TextUtils.isEmpty(res)) {
				try {
					Map<String, Object> resultMap = JsonParser.parse(res);
					Map<String, Object> head = (Map<String, Object>) resultMap.get("head");
					String stat = (String) head.get("stat");
					String result = (String) head.get("result");
					// When handleResponse returns true only the dialog is closed and no url
					// handler runs; otherwise the reply goes to the handler matching its url.
					boolean isFlag = appServices.handleResponse(stat, result, this);
					if (isFlag) {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
					} else {
						if ("/hnBind.do".equals(url)) {
							handleBindResult(resultMap, stat);
						}
						if ("/getContractInfo.do".equals(url)) {
							handleContractInfo(resultMap);
						}
						if("/getHnCustInfo.do".equals(url)){
							handleCustInfo(resultMap);
						}
					}
				} catch (Exception e) {
					// A malformed reply, such as a missing head or body, ends here: the dialog is
					// closed and the error is only printed.
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					e.printStackTrace();
				}
			}
		}
	}

	private void handleCustInfo(Map<String, Object> resultMap){
		Map<String, Object> body = (Map<String, Object>) resultMap.get("body");
		appServices.balance = (String) body.get("amt");
		appServices.medAcct =(String) body.get("medAcct");
		appServices.regNo =(String) body.get("regNo");
		// debitCardNo is taken from the body's idNor field.
		appServices.debitCardNo =(String) body.get("idNor");
	}
	
	private void handleBindResult(Map<String, Object> resultMap, String stat) {
		Map<String, Object> body = (Map<String, Object>) resultMap.get("body");

		// Only stat "00" counts as success: it marks bindStatus, asks for the contract info and
		// saves trmtNo, leaving the dialog open for the next request.
		if (stat.equals("00")) {
			appServices.bindStatus = "yes";
			requestContractInfo();
			bindManager.saveCard(appServices.trmtNo);

		} else {
			progressDialog.dismiss();
			DialogUtils.showMessageOk(context, "绑定失败！");
		}

	}

	private void handleContractInfo(Map<String, Object> resultMap) {
		Map<String, Object> body = (Map<String, Object>) resultMap.get("body");
		// A missing or empty medAcct in the contract reply is reported as a failed bind even
		// though the bind call itself succeeded.
		if (body.get("medAcct") == null
				|| "".equals(body.get("medAcct").toString())) {
			progressDialog.dismiss();
			DialogUtils.showMessageOk(context, "绑定失败！");
		} else {
			// The encrypted cardNumber goes into three shared fields, then is decrypted with the
			// DES key and masked; the masked text fills four display fields and replaces the
			// debitCardNo from handleCustInfo.
			appServices.cardNumber = appServices.uniqueCardNo = appServices.cardNo = body.get("cardNumber").toString();
			String tempNo=cipher.decryptString(appServices.cardNumber, ServiceCodes.desKey);
			tempNo=CardNumberMasker.mask(tempNo);
			appServices.debitCardNo=appServices.maskedCardNo=appServices.cardDisplay=appServices.bindCardNo=tempNo;
			appServices.medAcct = body.get("medAcct").toString();
			progressDialog.dismiss();
			// trmtNo is saved under "userinfo" in private mode (0), so it persists beyond this
			// session.
			SharedPreferences bindSettings=getSharedPreferences("userinfo", 0);
			SharedPreferences.Editor editor=bindSettings.edit();
			editor.putString("trmtNo", appServices.trmtNo);
			editor.commit();
			Toast.makeText(this, "绑定成功", 0).show();
			// The "account" extra picks the exit: 500 returns result code 500 to the caller, 501
			// opens HNRegisteredsActivity first, and any other value, including a missing extra
			// read as 0, just closes.
			if (500 == getIntent().getIntExtra("account", 0)) {
				setResult(500);
			} else if (501 == getIntent().getIntExtra(
					"account", 0)) {
				Intent intent = new Intent();
				intent.setClass(this, HNRegisteredsActivity.class);
				startActivity(intent);
			} else {
				getIntent().getIntExtra("account", 0);
			}
			finish();

		}
	}
}
