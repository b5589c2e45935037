/*
 * Collects a deposit amount for an inpatient found by the lookup and sends it for verification.
 * loadData shows the patient fields from the "bundle" extra written by HbZhuyuanActivity and keeps
 * that bundle in a field. verifyDeposit, run from the next button, reads the gender, bed number
 * and admission date back from that bundle, takes the record number from appServices.mrNo, and
 * posts the request. On a successful reply, onSuccess opens HbZhuyuanjyqr with the reply's amount,
 * record number, patient fields and order id.
 */
package com.draneza.registrationthree.twoterm.hebei.zhuyuanfee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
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

public class HbzhuyuanczActivity extends BaseActivity {
	private Context context = this;

	private TextView titleView;

	private android.view.View headView;

	private Button leftButton;

	private ActionBar actionBar;

	private EditText amountInput;

	private Button nextButton;

	private TextView nameView;
	
	private TextView genderView;
	
	private TextView bedNoView;
	
	private TextView deptView;
	
	final void verifyDeposit() {
		// Concatenating with "" turns the editable text into a String, so an empty field sends an
		// empty amount.
		String amount = "" + amountInput.getText();

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new BasicNameValuePair("txnId", "1HBGH040002"));
		nvps.add(new BasicNameValuePair("userId", appServices.getUserId()));
		nvps.add(new BasicNameValuePair("accessToken", appServices
				.getAccessToken()));
		nvps.add(new BasicNameValuePair("clientKey", "204"));
		// The displayed name is cast back to String and sent exactly as shown.
		nvps.add(new BasicNameValuePair("name", (String) nameView.getText()));
		// These reads use the bundle field set by loadData, so verifyDeposit needs that bundle to
		// be present. A missing value inside it is sent as "null".
		nvps.add(new BasicNameValuePair("gender", ""+ bundle.getString("gender")));
		nvps.add(new BasicNameValuePair("bedNo", ""+ bundle.getString("bedNo")));
		nvps.add(new BasicNameValuePair("zyDate", ""+ bundle.getString("zyDate")));
		// HbZhuyuanActivity stored this value before it sent its lookup request.
		nvps.add(new BasicNameValuePair("mrNo", appServices.mrNo));
		nvps.add(new BasicNameValuePair("amount", amount));
		nvps.add(new BasicNameValuePair("hospitalId", ""
				+ appServices.hospitalInfo.get("hospitalId")));
		nvps.add(new BasicNameValuePair("csp", ""
				+ appServices.hospitalInfo.get("csp")));
		nvps.add(new BasicNameValuePair("agentCode", ""
				+ appServices.hospitalInfo.get("agentCode")));
		nvps.add(new BasicNameValuePair("txnCode", ""
				+ appServices.hospitalInfo.get("txnCode")));
		nvps.add(new BasicNameValuePair("bgFlag", "1.1.0"));

		sendRequestWithCallback(nvps, this, this, "/hospitalExpenseVerify_hb.do",1);
	}

	@Override
	public void onSuccess(Integer sid, String url, String resultString) {

		super.onSuccess(sid, url, resultString);

		// -2 shows a timeout alert, -1 a data alert, -3 nothing, and 0 means a reply body to
		// parse.
		if (-2 == sid) {
			DialogUtils.showAlert(this, getResources().getString(
					R.string.exception_net_timeout));
		} else if (-1 == sid) {
			DialogUtils.showAlert(this,
					getResources().getString(R.string.exception_data));
		} else if (-3 == sid) {
		} else if (0 == sid) {
			if (!TextUtils.isEmpty(resultString)) {
				try {

					Map<String, Object> result = JsonParser.parse(resultString);
					Map<String, Object> head = (Map<String, Object>) result
							.get("head");
					String stat = (String) head.get("stat");
					String resultMessage = (String) head.get("result");
					// A true result from handleResponse stops handling before the body is read or
					// any screen opens.
					if (appServices.handleResponse(stat, resultMessage, this)) {
						return;
					}
					Map<String, Object> body = (Map<String, Object>) result
							.get("body");
					// The next screen takes its values from this reply rather than from this
					// screen, so it shows the amount the server returned.
					if ("/hospitalExpenseVerify_hb.do".equals(url)) {

						Intent intent = new Intent();
						intent.setClass(this, HbZhuyuanjyqr.class);
						Bundle bundle = new Bundle();
						bundle.putString("amount", (String) body.get("amount"));
						bundle.putString("mrNo", (String) body.get("mrNo"));
						bundle.putString("name", (String) body.get("name"));
						bundle.putString("gender", (String) body.get("gender"));
						bundle.putString("bedNo", (String) body.get("bedNo"));
						bundle.putString("zyDate", (String) body.get("zyDate"));
						bundle.putString("orderId", (String) body.get("orderId"));
						intent.putExtra("bundle", bundle);
						startActivity(intent);
					}
				} catch (Exception e) {
					// A malformed reply, for example one with no head or body, is printed and the
					// screen stays open.
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void initViews() {
		headView = android.view.View.inflate(context,R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		amountInput = (EditText) findViewById(R.id.ed_sichuan_jinge);
		nextButton=(Button) findViewById(R.id.zhuyuan_next);
		nameView=(TextView) findViewById(R.id.tv_client_name);
		// loadData puts the gender into genderView, the bed number into bedNoView, and the
		// admission date into deptView.
		genderView=(TextView) findViewById(R.id.tv_document_no);
		bedNoView=(TextView) findViewById(R.id.tv_phone);
		deptView=(TextView) findViewById(R.id.tv_sichuan_keshi);
	}
     // 日期格式
	public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	/**
	 * loadData uses these formats to rewrite a yyyyMMdd admission date as yyyy-MM-dd.
	 */
	public static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
  
	/**
	 * Kept after loadData so that verifyDeposit can resend the original gender, bed and date
	 * values. The raw gender code is sent, not the 男 or 女 shown.
	 */
	Bundle bundle;
	
	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(-1,
				-1, 17));
		actionBar.setDisplayOptions(16);

		titleView.setText("住院预交金充值");
		
		bundle = getIntent().getBundleExtra("bundle");
		if(bundle != null){
			nameView.setText(bundle.getString("name"));
			
			// Any gender other than "1", including a missing one, shows 女 here, whereas the
			// confirmation screen leaves the label blank.
			if(!"1".equals(bundle.getString("gender"))){
				genderView.setText("女");
			}else{
				genderView.setText("男");
			}
			bedNoView.setText(bundle.getString("bedNo"));
			
			Date date =null;
			
			// Parsing a null or badly formed zyDate throws and is caught here. The label then
			// falls back to the raw value, which may be null.
			try {
				date = compactDateFormat.parse(bundle.getString("zyDate"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String newDate = date != null ? isoDateFormat.format(date) : bundle.getString("zyDate");
			deptView.setText(newDate);
		}
		
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new DepositCloseListener(this));
		nextButton.setOnClickListener(new DepositSubmitListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_hb_zhuyuancz);

		// initViews must come before loadData and bindListeners, because both use the views it
		// looks up.
		initViews();
		loadData();
		bindListeners();
	}
}
