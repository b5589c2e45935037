/*
 * Shows the outcome of a top-up: the debit card, the account, the charged amount and, when the
 * starting intent asks for it, a note that a message went to the user's masked phone. It then asks
 * the server for fresh customer info. When the reply arrives in onSuccess, balance, medAcct and
 * regNo are written back into appServices and the new balance is shown. Everything displayed comes
 * from shared appServices fields set by earlier screens.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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

import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 充值结果界面
 * 
 */
public class HNChargeResultActivity extends BaseActivity {

	private static final String TAG = HNChargeResultActivity.class.getSimpleName();
	private Context context = this;

	private TextView debitView;
	private TextView accountView;
	private TextView feeView;
	private TextView phoneView;
	private TextView balanceView;

	private ActionBar actionBar;
	private View headView;
	private Button backButton;

	// 更新余额
	private void showAmount(Map<String, Object> resultMap) {
		// Expects a body with amt, medAcct and regNo; a missing body throws and is caught in
		// onSuccess. The balance gets a 元 suffix, so "100.00" shows as "100.00 元".
		Map<String, Object> body = (Map<String, Object>) resultMap.get("body");
		appServices.balance = (String) body.get("amt");
		appServices.medAcct =(String) body.get("medAcct");
		appServices.regNo =(String) body.get("regNo");
		balanceView.setText(appServices.balance+" 元");
	}
	
	private void initHead() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
		TextView titleView = (TextView) headView.findViewById(R.id.tv_title);
		titleView.setText("充值结果");
	}

	/**
	 * 获取用户信息
	 */
	private void requestCustInfo() {
		List<BasicNameValuePair> commParams = new ArrayList<BasicNameValuePair>();
		// Same customer-info query as the bind screen; here it serves to refresh the balance after
		// charging.
		commParams.add(new BasicNameValuePair("txnId", "1PRE030104"));
		commParams.add(new BasicNameValuePair("userId", appServices.getUserId()));
		commParams
				.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		commParams.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")+""));
		commParams.add(new BasicNameValuePair("trmtNo", appServices.trmtNo));
		String hosId = (String) appServices.hospitalInfo.get("hospitalId");
		commParams.add(new BasicNameValuePair("hospitalId", hosId));
		commParams.add(new BasicNameValuePair("idNo", appServices.idNo));
		sendRequestWithCallback(commParams, this, this, "/getHnCustInfo.do", 1);
	}
	
	@Override
	public void onSuccess(Integer what, String url, String res) {
		// Unlike the bind screen, this does not call the base onSuccess and has no progress
		// dialog; -2 and -1 show alerts and -3 is ignored.
		if (-2 == what) {
			DialogUtils.showAlert(context, getResources().getString(
					R.string.exception_net_timeout));
		} else if (-1 == what) {
			DialogUtils.showAlert(context,
					getResources().getString(R.string.exception_data));
		} else if (-3 == what) {
		} else if (what == 0) {
			if (!TextUtils.isEmpty(res)) {
				try {
					Map<String, Object> resultMap = JsonParser.parse(res);
					Map<String, Object> head = (Map<String, Object>) resultMap.get("head");
					String stat = (String) head.get("stat");
					String result = (String) head.get("result");
					boolean isFlag = appServices.handleResponse(stat, result, context);
					// A true result from handleResponse means the head was already dealt with, so
					// the body is not read.
					if (isFlag) {
					} else {

					if ("/getHnCustInfo.do".equals(url)) {
						showAmount(resultMap);
					}
					}
				} catch (Exception e) {
					// Parse or cast failures are only printed, and the balance view keeps its
					// earlier text.
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void initViews() {
		debitView = (TextView) findViewById(R.id.tv_debit);
		accountView = (TextView) findViewById(R.id.tv_account);
		feeView = (TextView) findViewById(R.id.tv_fee);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		balanceView = (TextView) findViewById(R.id.tv_balance);
	}

	@Override
	public void loadData() {
		initHead();
		actionBar = getSupportActionBar();
		actionBar.setCustomView(
				headView,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		if (appServices.trmtNo.length() == 10) {
			debitView.setText(appServices.debitCardNo);
		} else {
			debitView.setText(appServices.debitCardNo);
		}
		accountView.setText(appServices.trmtNo);
		// chargeAmount is the raw text saved by the charge screen, formatted here for display.
		feeView.setText(CardNumberMasker.formatAmount(appServices.chargeAmount)+"元");
		// The "sendMsg" extra defaults to false, so without it the phone line stays hidden.
		if (getIntent().getBooleanExtra("sendMsg", false)) {
			phoneView.setVisibility(View.VISIBLE);
			phoneView.setText("充值信息已发送至手机" + CardNumberMasker.maskPhone(appServices.cellPhone));
		} else {
			phoneView.setVisibility(View.GONE);
		}
		// Sent after the views are filled, so showAmount can write into balanceView when the reply
		// arrives.
		requestCustInfo();
	}

	@Override
	public void bindListeners() {
		// The back button's behaviour is handled by ChargeResultClickListener, which is given this
		// activity.
		backButton.setOnClickListener(new ChargeResultClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hn_charge_result);
		// bindListeners comes last because initHead, called from loadData, creates backButton.
		initViews();
		loadData();
		bindListeners();
	}
}
