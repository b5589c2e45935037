/*
 * Shows the confirmation screen for an inpatient deposit and submits it. loadData fills the labels
 * from the "bundle" extra that HbzhuyuanczActivity builds from its verify reply, and rewrites the
 * admission date from yyyyMMdd to yyyy-MM-dd. The submit button calls requestExpense, and
 * onSuccess checks the reply.
 */
package com.draneza.registrationthree.twoterm.hebei.zhuyuanfee;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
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

public class HbZhuyuanjyqr extends BaseActivity{
	private Context context = this;

	private TextView titleView;

	private android.view.View headView;

	private Button leftButton;

	private ActionBar actionBar;

	private TextView amountView;
	
	private TextView nameView;
	
	private TextView genderView;
	
	private TextView bedNoView;
	
	private TextView idCardView;
	
	private TextView deptView;
	
	private TextView windowNoView;
	
	private TextView balanceView;
	
	private Button submitButton;

	/**
	 * The patient identifiers are sent empty. Only session values and hospitalInfo are filled in.
	 */
	final void requestExpense() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		
		// The txnId and clientKey are fixed, and userId and accessToken come from the session.
		// csp, agentCode and txnCode are read from hospitalInfo and turned into text, so a missing
		// key is sent as "null".
		nvps.add(new BasicNameValuePair("txnId", "1HBGH030003"));
		nvps.add(new BasicNameValuePair("userId", appServices.getUserId()));
		nvps.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		nvps.add(new BasicNameValuePair("clientKey", "204"));
		nvps.add(new BasicNameValuePair("idenNo", ""));
		nvps.add(new BasicNameValuePair("uniqueCardNo", ""));
		nvps.add(new BasicNameValuePair("hospitalId", ""));
		nvps.add(new BasicNameValuePair("mrNo", ""));
		nvps.add(new BasicNameValuePair("csp", ""+ appServices.hospitalInfo.get("csp")));
		nvps.add(new BasicNameValuePair("agentCode",""	+ appServices.hospitalInfo.get("agentCode")));
		nvps.add(new BasicNameValuePair("txnCode", ""+ appServices.hospitalInfo.get("txnCode")));
		nvps.add(new BasicNameValuePair("bgFlag", "1.1.0"));
	
		
		// The reply arrives in onSuccess together with this url string, which onSuccess compares
		// to choose its branch.
		sendRequestWithCallback(nvps, this, this, "/doHospitalExpense_hb.do",1);
	}

	@Override
	public void onSuccess(Integer sid, String url, String resultString) {
		
		super.onSuccess(sid, url, resultString);

		// The outcome codes are handled as on the lookup screen: -2 shows a timeout alert, -1 a
		// data alert, -3 nothing, and 0 means a reply to parse.
		if (-2 == sid) {
			DialogUtils.showAlert(this, getResources().getString(
					R.string.exception_net_timeout));
		} else if (-1 == sid) {
			DialogUtils.showAlert(this, getResources().getString(
					R.string.exception_data));
		} else if (-3 == sid) {
		} else if (0 == sid) {
			if (!TextUtils.isEmpty(resultString)) {
				try {

					Map<String, Object> result = JsonParser.parse(resultString);
					Map<String, Object> head = (Map<String, Object>) result
							.get("head");
					String stat = (String) head.get("stat");
					String resultMessage = (String) head.get("result");
					// A true result ends handling before the body is read.
					if (appServices.handleResponse(stat, resultMessage, this)) {
						return;
					}

					Map<String, Object> body = (Map<String, Object>) result.get("body");

					if ("/doHospitalExpense_hb.do".equals(url)) {

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void initViews() {
		headView = android.view.View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);

		// loadData puts other data into several of these labels. idCardView gets the admission
		// date, deptView the record number, balanceView the order id, and windowNoView the amount
		// without the currency sign.
		amountView = (TextView) findViewById(R.id.tv_zyjjj);
		nameView = (TextView) findViewById(R.id.tv_yhxm);
		genderView=(TextView) findViewById(R.id.tv_hb_xb);
		bedNoView=(TextView) findViewById(R.id.tv_hb_nl);
		idCardView=(TextView) findViewById(R.id.tv_shenfengz);
		deptView=(TextView) findViewById(R.id.tv_he_ryks);
		windowNoView=(TextView) findViewById(R.id.tv_chuanghao);
		balanceView=(TextView) findViewById(R.id.tv_he_yjjye);
		submitButton=(Button) findViewById(R.id.btn_hb_fk);
	}

	// 日期格式
	public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	/**
	 * The two formats work as a pair: compactDateFormat parses an eight-digit yyyyMMdd string, and
	 * isoDateFormat writes the same day back out with dashes.
	 */
	public static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Holds the extras from the verify step. It is null when the screen opens without them, and
	 * then loadData leaves every label unfilled.
	 */
	Bundle bundle;
	
	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(-1,-1, 17));
		actionBar.setDisplayOptions(16);

		titleView.setText("交易确认");
		
		bundle = getIntent().getBundleExtra("bundle");
		if(bundle != null ){
			// The amount is prefixed with the yuan sign, so a missing amount shows as "￥null".
			amountView.setText("￥"+bundle.getString("amount"));
			nameView.setText(bundle.getString("name"));
			// Gender code "1" shows 男 and "2" shows 女. Any other value, including a missing one,
			// leaves the label unchanged.
			if("1".equals(bundle.getString("gender"))){
				genderView.setText("男");
			}else if("2".equals(bundle.getString("gender"))){
				genderView.setText("女");
			}
			bedNoView.setText(bundle.getString("bedNo"));
			
			// A missing or unparsable zyDate leaves zydate null, and the label then shows an empty
			// string rather than the raw value.
			Date zydate = null;
			try {
				if (bundle.getString("zyDate") != null) {
					zydate = compactDateFormat.parse(bundle.getString("zyDate"));
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}String newZyDate = zydate != null ? isoDateFormat.format(zydate) : "";
			idCardView.setText(newZyDate);
			
			// The record number shown here is the one the verify reply returned, not the one typed
			// on the lookup screen.
			deptView.setText(bundle.getString("mrNo"));
			
			balanceView.setText(bundle.getString("orderId"));
			windowNoView.setText(bundle.getString("amount"));
		}
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new ExpenseCloseListener(this));
		submitButton.setOnClickListener(new ExpenseSubmitListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_hb_zhuyuanjyqr);

		initViews();
		loadData();
		bindListeners();
	}
}
