/*
 * Shows the outcome of a refund by fetching fresh account data for appServices.trmtNo and writing
 * it back into that shared state. loadData sends the customer-info request as soon as the header
 * is set up. onSuccess parses the reply, and for that path fillData stores the returned amt,
 * medAcct, regNo and trmtNo in appServices and fills the views. The phone line appears only when
 * the sendMsg extra passed by the starting screen is true.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.CardNumberMasker;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HNDebitResultActivity extends BaseActivity {
	private static final String TAG = HNDebitAcitivity.class.getSimpleName();
	private Context context = this;
	private View headView;
	private TextView accountView;
	private TextView balanceView;
	private TextView debitView;
	private TextView cardView;
	private TextView cardBalanceView;
	private TextView phoneView;
	private ActionBar actionBar;
	private Button backButton;

	/**
	 * Overwrites the shared appServices fields with the body values before they are displayed, so
	 * the balance shown is the one the server returned, for example "50.00" passed through
	 * formatAmount. The refunded amount still comes from appServices.refundAmount, and a missing
	 * key stores null.
	 */
	private void fillData(Map<String, Object> bodyMap) {
		appServices.balance = (String) bodyMap.get("amt");
		appServices.medicalAccount = (String) bodyMap.get("medAcct");
		appServices.regNo = (String) bodyMap.get("regNo");
		appServices.trmtNo = (String) bodyMap.get("trmtNo");
		accountView.setText(appServices.trmtNo);
		balanceView.setText(CardNumberMasker.formatAmount(appServices.balance));
		debitView.setText(CardNumberMasker
				.formatAmount(appServices.refundAmount));
		cardView.setText(appServices.cardDisplay);
		// An intent without the extra counts as false, so the phone line stays hidden.
		if (getIntent().getBooleanExtra("sendMsg", false)) {
			phoneView.setVisibility(View.VISIBLE);
			phoneView.setText("退款信息已发送至手机" + CardNumberMasker.maskPhone(appServices.cellPhone));
		} else {
			phoneView.setVisibility(View.GONE);
		}

	}

	/**
	 * Builds the query from trmtNo, hospital data and idNo held in appServices. Concatenating csp
	 * with "" turns a missing value into the text "null".
	 */
	private void requestCustInfo() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		String txnId = "1PRE030104";
		pairs.add(new BasicNameValuePair("txnId", txnId));
		pairs.add(new BasicNameValuePair("userId", appServices.getUserId()));
		pairs.add(new BasicNameValuePair("accessToken", appServices
				.getAccessToken()));
		pairs.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")
				+ ""));
		pairs.add(new BasicNameValuePair("trmtNo", appServices.trmtNo));
		String hospitalId = (String) appServices.hospitalInfo.get("hospitalId");
		pairs.add(new BasicNameValuePair("hospitalId", hospitalId));
		pairs.add(new BasicNameValuePair("idNo", appServices.idNo));
		String url = "/getHnCustInfo.do";
		sendRequestWithCallback(pairs, this, context, url, 1);
	}

	private void initHeader() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
		TextView title = (TextView) headView.findViewById(R.id.tv_title);
		title.setText("退款结果");
	}

	@Override
	public void onSuccess(Integer statusCode, String url, String content) {
		// Status handling matches the confirmation screen: -2 and -1 show alerts, and -3, any
		// other non-zero status or an empty body return silently.
		super.onSuccess(statusCode, url, content);
		if (-2 == statusCode) {
			DialogUtils.showAlert(context,
					getResources().getString(R.string.exception_net_timeout));
		} else if (-1 == statusCode) {
			DialogUtils.showAlert(context,
					getResources().getString(R.string.exception_data));
		} else if (-3 == statusCode) {
			return;
		} else if (0 != statusCode) {
			return;
		} else if (TextUtils.isEmpty(content)) {
			return;
		} else {
			try {
				Map<String, Object> jsonMap = JsonParser
						.parse(content);
				Map<String, String> response = (Map<String, String>) jsonMap
						.get("head");
				String stat = response.get("stat");
				String result = response.get("result");
				// A true result from appServices.handleResponse ends processing before the body is
				// read.
				if (appServices.handleResponse(stat, result, context)) {
					return;
				}
				Map<String, Object> bodyMap = (Map<String, Object>) jsonMap
						.get("body");
				// Only the customer-info path updates state. A missing head or body throws inside
				// this try and is caught below, leaving the views unfilled.
				if ("/getHnCustInfo.do".equals(url)) {
					fillData(bodyMap);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initViews() {
		balanceView = (TextView) findViewById(R.id.tv_balance);
		debitView = (TextView) findViewById(R.id.tv_debit);
		accountView = (TextView) findViewById(R.id.tv_account);
		cardView = (TextView) findViewById(R.id.tv_card);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		cardBalanceView = (TextView) findViewById(R.id.tv_card_balance);
	}

	@Override
	public void loadData() {
		initHeader();
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		// The request is sent from loadData, after initViews has found the views that fillData
		// writes to.
		requestCustInfo();
	}

	@Override
	public void bindListeners() {
		// The header button uses ResultCloseListener, while the hardware back key is handled in
		// onKeyUp.
		backButton.setOnClickListener(new ResultCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hn_debit_result);
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back key clears the session and closes the result screen
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			appServices.reset();
			finish();
			// Returning true consumes the key, so the base class does not handle it as well.
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
