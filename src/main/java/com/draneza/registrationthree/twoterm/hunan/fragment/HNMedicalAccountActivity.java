/*
 * Shows the user's medical account (balance, holder, document, account number and bound debit
 * card) and offers charge, refund, bind and unbind actions. On create it installs a custom
 * action-bar header. Without an access token it disables the actions and starts authorization
 * through LoginUtil with this activity's handler; with one, it uses the medical card number to
 * decide whether the bind-card row and unbind button appear. Every resume with a token re-queries
 * /getHnCustInfo.do, and onSuccess routes each parsed reply by its url to the display, unbind or
 * login branch. State is shared through appServices fields and the "userinfo" preferences, which a
 * successful unbind clears.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.CardNumberMasker;
import com.draneza.common.utils.CertificateTypes;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.LoginUtil;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.hunan.activity.HNBindCardActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNChargeActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNDebitAcitivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HNMedicalAccountActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = HNMedicalAccountActivity.class.getSimpleName();

	private Context context = this;

	private View headView;
	private ActionBar actionBar;
	private TextView amountValue;
	private TextView nameValue;
	private TextView docTypeValue;
	private TextView docNoValue;
	private TextView accountValue;
	private LinearLayout balanceLayout;
	private LinearLayout chargeLayout;
	private LinearLayout refundLayout;
	private TextView bindCardValue;
	private TextView unusedValue;
	private LinearLayout unbindLayout;
	private LinearLayout bindLayout;
	private Button bindAction;
	private LinearLayout bindCardLayout;
	private Button unbindAction;
	private Button btn_left;
	/**
	 * Handed to LoginUtil.startAuthorize in loadData when no access token is present.
	 */
	private Handler handler = new MedicalAccountHandler(this);

	private TextView title;

	/**
	 * Runs only after a /hnDisBind.do reply passes handleResponse. It hides the unbind and
	 * bind-card rows and erases the stored trmtNo and the card fields in appServices. It then
	 * shows the bind row so the user can bind a card again.
	 */
	private void handleUnbindResult(Map<String, Object> mapData) {
		Map<String, Object> body = (Map<String, Object>) mapData.get("body");
		unbindLayout.setVisibility(View.GONE);
		bindCardLayout.setVisibility(View.GONE);
		SharedPreferences userinfo = context.getSharedPreferences("userinfo", MODE_PRIVATE);
		SharedPreferences.Editor edit = userinfo.edit();
		edit.putString("trmtNo", "");
		// commit writes synchronously, so the cleared trmtNo is on disk before the in-memory
		// fields are reset.
		edit.commit();
		appServices.maskedCardNo = "";
		// The chained assignment sets both cardNo and hnAccountNo to the empty string.
		appServices.cardNo = appServices.hnAccountNo = "";
		bindLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * Stores the reply's balance, medAcct (under three appServices names) and regNo; unbindCard
	 * later sends medAcct and regNo back. The account and bound-card texts come from appServices,
	 * not from this reply.
	 */
	private void showAccountInfo(Map<String, Object> mapData) {
		Map<String, Object> body = (Map<String, Object>) mapData.get("body");
		appServices.balance = (String) body.get("amt");
		appServices.medicalAccountNo = appServices.medAcct = appServices.medicalAccount = (String) body.get("medAcct");
		appServices.registrationNo = (String) body.get("regNo");

		// The balance is shown as returned with a currency suffix, e.g. amt "12.50" displays as
		// "12.50 元".
		amountValue.setText(appServices.balance + " 元");
		nameValue.setText((String) body.get("cusname"));
		docTypeValue.setText(CertificateTypes.getCertTypeName((String) body.get("idtype")));
		docNoValue.setText((String) body.get("idno"));
		accountValue.setText(appServices.medicalCardNo);
		bindCardValue.setText(appServices.maskedCardNo);
	}

	/**
	 * Looks up the account for the current medical card (sent as trmtNo). The reply comes back
	 * through onSuccess with url "/getHnCustInfo.do".
	 */
	private void queryAccountInfo() {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE030104"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		// Concatenating with "" turns whatever object the hospital map holds into its string form.
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		params.add(new BasicNameValuePair("trmtNo", appServices.medicalCardNo));
		String hospitalId = (String) appServices.hospitalInfo.get("hospitalId");
		params.add(new BasicNameValuePair("hospitalId", hospitalId));
		params.add(new BasicNameValuePair("idNo", appServices.idNo));
		sendRequestWithCallback(params, this, this, "/getHnCustInfo.do", 1);

	}

	/**
	 * Shows the card text currently on screen. The confirming action sits on the negative "确定"
	 * button, and the positive "点错了" button only dismisses.
	 */
	private void showUnbindDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(new StringBuilder("请确认是否解除绑定银行卡：\n").append(bindCardValue.getText().toString()).append("？"));
		builder.setPositiveButton("点错了", new MedicalAccountDismissListener(this));
		builder.setNegativeButton("确定", new MedicalAccountConfirmListener(this)).show();
	}

	/**
	 * Depends on an earlier successful account query, because medAcct and regNo are the values
	 * showAccountInfo stored. The customer name is read from the displayed text.
	 */
	final void unbindCard() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE030107"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		params.add(new BasicNameValuePair("idtype ", appServices.idType));
		params.add(new BasicNameValuePair("idno", appServices.idNo));
		params.add(new BasicNameValuePair("cusname", nameValue.getText().toString()));
		params.add(new BasicNameValuePair("medAcct", appServices.medicalAccountNo));
		params.add(new BasicNameValuePair("regNo", appServices.registrationNo));
		params.add(new BasicNameValuePair("trmtNo", appServices.medicalCardNo));
		String hospitalId = (String) appServices.hospitalInfo.get("hospitalId");
		params.add(new BasicNameValuePair("hospitalId", hospitalId));
		params.add(new BasicNameValuePair("cardNo", appServices.cardNo));
		sendRequestWithCallback(params, this, this, "/hnDisBind.do", 1);
	}

	/**
	 * Error codes get alerts: -2 shows the timeout message, -1 the data message, and -3 is
	 * ignored. For code 0, the JSON head's stat and result go to appServices.handleResponse, and
	 * the url branches run only when it returns false. Any parse or cast exception is printed and
	 * leaves the screen unchanged.
	 */
	@Override
	public void onSuccess(Integer respCode, String url, String responseContent) {
		super.onSuccess(respCode, url, responseContent);
		// Calling equals on a boxed constant compares by value rather than by Integer reference.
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
					String result = (String) head.get("result");
					if (!appServices.handleResponse(stat, result, HNMedicalAccountActivity.this)) {
						if ("/getHnCustInfo.do".equals(url)) {
							showAccountInfo(mapData);
						}
						if ("/hnDisBind.do".equals(url)) {
							handleUnbindResult(mapData);
						}
						// This is the login reply that follows startAuthorize. If no medical card
						// or masked card is known yet, the card-entry screen opens. Otherwise the
						// bind and unbind buttons that loadData disabled are enabled again.
						if ("/commUserAppInfoQuery.do".equals(url)) {
							if (LoginUtil.handleLoginResponse(this, appServices, responseContent)) {
								if (appServices.medicalCardNo == null || "".equals(appServices.medicalCardNo) || appServices.maskedCardNo == null
										|| "".equals(appServices.maskedCardNo)) {
									startActivity(new Intent(this, HNMedicalAuthActivity.class));
								} else {
									bindAction.setEnabled(true);
									unbindAction.setEnabled(true);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only logged-in users trigger the query; before login the authorization path fills
		// appServices first.
		if ((appServices.getAccessToken() != null) && !"".equals(appServices.getAccessToken())) {
			queryAccountInfo();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 500 is the same number passed as the request code and "account" extra when
		// HNBindCardActivity is started. On it the screen switches to the bound layout, then
		// applies the same card check as loadData.
		if (resultCode == 500) {
			unbindLayout.setVisibility(View.VISIBLE);
			balanceLayout.setVisibility(View.VISIBLE);
			bindLayout.setVisibility(View.GONE);
			String string = appServices.medicalCardNo.substring(0, 6);
			// 判断是不是医院通卡
			if (19 == appServices.medicalCardNo.length() && (string.equals("621758")||string.equals("621332"))){
				bindCardLayout.setVisibility(View.GONE);
				unbindAction.setVisibility(View.GONE);
			}else {
				bindCardLayout.setVisibility(View.VISIBLE);
				unbindAction.setVisibility(View.VISIBLE);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_hn_account);
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void initViews() {
		amountValue = (TextView) findViewById(R.id.tv_balance);
		nameValue = (TextView) findViewById(R.id.tv_name);
		docTypeValue = (TextView) findViewById(R.id.tv_document_type);
		docNoValue = (TextView) findViewById(R.id.tv_document_no);
		accountValue = (TextView) findViewById(R.id.tv_account_no);
		balanceLayout = (LinearLayout) findViewById(R.id.lyt_balance);
		chargeLayout = (LinearLayout) findViewById(R.id.lyt_charge);
		refundLayout = (LinearLayout) findViewById(R.id.lyt_refund);
		bindCardValue = (TextView) findViewById(R.id.tv_bind_card);
		unbindLayout = (LinearLayout) findViewById(R.id.lyt_unbind);
		bindLayout = (LinearLayout) findViewById(R.id.lyt_bind);
		bindAction = (Button) findViewById(R.id.btn_bind);
		bindCardLayout = (LinearLayout) findViewById(R.id.lyt_bind_card);
		unbindAction = (Button) findViewById(R.id.btn_unbind);
		headView = View.inflate(context, R.layout.view_head_default, null);
		btn_left = (Button) headView.findViewById(R.id.btn_left);
		title = (TextView) headView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		// The inflated header fills the action bar, and DISPLAY_SHOW_CUSTOM leaves only the custom
		// view visible.
		actionBar.setCustomView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		title.setText("诊疗账户");
		if ((appServices.getAccessToken() != null) && !"".equals(appServices.getAccessToken())) {
			String string = appServices.medicalCardNo.substring(0, 6);
			// 判断是不是医院通卡
			if (19 == appServices.medicalCardNo.length() && (string.equals("621758")||string.equals("621332"))){
				bindCardLayout.setVisibility(View.GONE);
				unbindAction.setVisibility(View.GONE);
			}else {
				bindCardLayout.setVisibility(View.VISIBLE);
				unbindAction.setVisibility(View.VISIBLE);
			}
		} else {
			// The actions stay disabled until the login reply in onSuccess re-enables bind and
			// unbind.
			bindAction.setEnabled(false);
			unbindAction.setEnabled(false);
			chargeLayout.setEnabled(false);
			refundLayout.setEnabled(false);
			LoginUtil.startAuthorize(this, appServices, handler);
			bindCardLayout.setVisibility(View.GONE);
			unbindAction.setVisibility(View.GONE);
		}
	}

	@Override
	public void bindListeners() {
		chargeLayout.setOnClickListener(this);
		refundLayout.setOnClickListener(this);
		unbindAction.setOnClickListener(this);
		bindAction.setOnClickListener(this);
		btn_left.setOnClickListener(new MedicalAccountBackListener(this));
	}

	/**
	 * Before dispatching, for the 19-character prefixed card, the masked medical card number is
	 * copied into the four display fields. The charge and refund screens therefore read the
	 * medical card itself as the bound card.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		String string = appServices.medicalCardNo.substring(0, 6);
		if (19 == appServices.medicalCardNo.length() && (string.equals("621758")||string.equals("621332"))){
			appServices.maskedCardNo = appServices.debitCardNo = appServices.cardDisplay = appServices.bindCardNo = CardNumberMasker.mask(appServices.medicalCardNo);
		}
		switch (id) {
		case R.id.lyt_charge:
			Intent intent = new Intent(this, HNChargeActivity.class);
			startActivity(intent);
			break;
		case R.id.lyt_refund:
			Intent refundIntent = new Intent(this, HNDebitAcitivity.class);
			startActivity(refundIntent);
			break;
		case R.id.btn_unbind:
			// Users of that card type only get a message and never reach the unbind dialog.
			if (19 == appServices.medicalCardNo.length() && (string.equals("621758")||string.equals("621332"))){
				DialogUtils.showMessageDialog(this, null, "医院通卡用户不能解绑。");
			}else{
				showUnbindDialog();
			}

			break;
		case R.id.btn_bind:
			// The request code and extra are both 500, matching the result code checked in
			// onActivityResult.
			startActivityForResult(new Intent(this, HNBindCardActivity.class).putExtra("account", 500), 500);
			break;

		default:
			break;
		}
	}
}
