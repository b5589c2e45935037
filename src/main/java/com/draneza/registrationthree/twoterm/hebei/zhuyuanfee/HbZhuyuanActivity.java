/*
 * Looks up an inpatient record for a number the user types. The next button calls queryInHospital,
 * which stores the input in appServices.mrNo and posts the query. onSuccess then parses the reply
 * and, when it succeeds, opens HbzhuyuanczActivity with the name, gender, bed number and admission
 * date in a bundle extra named "bundle".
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HbZhuyuanActivity extends BaseActivity {
	private Context context = this;

	private TextView titleView;

	private android.view.View headView;

	private Button leftButton;

	private ActionBar actionBar;

	private EditText amountInput;

	private Button nextButton;

	final void queryInHospital() {
		// The entered text is kept in shared appServices state, where HbzhuyuanczActivity later
		// reads it back as mrNo for the deposit request.
		appServices.mrNo = "" + amountInput.getText();

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new BasicNameValuePair("txnId", "1HBGH040001"));
		nvps.add(new BasicNameValuePair("userId", appServices.getUserId()));
		nvps.add(new BasicNameValuePair("accessToken", appServices
				.getAccessToken()));
		nvps.add(new BasicNameValuePair("clientKey", "204"));
		// idenNo and uniqueCardNo go out empty, so mrNo is the only patient field this request
		// carries.
		nvps.add(new BasicNameValuePair("idenNo", ""));
		nvps.add(new BasicNameValuePair("uniqueCardNo", ""));
		// Concatenating with "" turns a missing hospitalInfo entry into the text "null" instead
		// of failing.
		nvps.add(new BasicNameValuePair("hospitalId", ""
				+ appServices.hospitalInfo.get("hospitalId")));
		nvps.add(new BasicNameValuePair("mrNo", appServices.mrNo));
		nvps.add(new BasicNameValuePair("csp", ""
				+ appServices.hospitalInfo.get("csp")));
		nvps.add(new BasicNameValuePair("agentCode", ""
				+ appServices.hospitalInfo.get("agentCode")));
		nvps.add(new BasicNameValuePair("txnCode", ""
				+ appServices.hospitalInfo.get("txnCode")));
		nvps.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		sendRequestWithCallback(nvps, this, this, "/queryInHospital_hb.do",1);
	}

	@Override
	public void onSuccess(Integer sid, String url, String resultString) {

		super.onSuccess(sid, url, resultString);

		// sid reports the outcome: -2 shows a timeout alert, -1 shows a data error alert, -3 does
		// nothing, and 0 means a reply arrived to parse.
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
					// A true result from handleResponse ends handling here, so no screen is
					// opened.
					if (appServices.handleResponse(stat, resultMessage, this)) {
						return;
					}

					Map<String, Object> body = (Map<String, Object>) result
							.get("body");
					// Only this url leads on. Each extra is copied as a string from the reply
					// body, and a missing key becomes a null extra.
					if ("/queryInHospital_hb.do".equals(url)) {

						Intent intent = new Intent();
						intent.setClass(this, HbzhuyuanczActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("name", (String) body.get("name"));
						bundle.putString("gender", (String) body.get("gender"));
						bundle.putString("bedNo", (String) body.get("bedNo"));
						bundle.putString("zyDate", (String) body.get("zyDate"));

						intent.putExtra("bundle", bundle);
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void initViews() {
		// The header is inflated apart from the content view and placed in the action bar by
		// loadData, so its button and title come from headView.
		headView = android.view.View.inflate(context,R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		amountInput = (EditText) findViewById(R.id.ed_editText);
		nextButton=(Button) findViewById(R.id.btn_next);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		// -1, -1 and 17 mean MATCH_PARENT width and height with centre gravity. Display option 16
		// replaces the bar's options with showing only the custom view.
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(-1,
				-1, 17));
		actionBar.setDisplayOptions(16);

		titleView.setText("住院费用");
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new ZhuyuanCloseListener(this));
		nextButton.setOnClickListener(new ZhuyuanQueryListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_hb_zhuyuancx);

		// initViews must run first, because loadData and bindListeners use the views it assigns.
		initViews();
		loadData();
		bindListeners();
	}
}
