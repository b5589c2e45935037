/*
 * Shows a hospital's name, address and phone number, and lets the user tap the number to call it.
 * loadData sets up the header and requests the detail for the hospital in appServices.loginInfo,
 * the same map that supplies the csp value. onSuccess fills the text views from the reply body.
 * Tapping the underlined number opens a dialog whose dial button hands off to CallPhoneListener.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 医院详情页面
 * 
 */
public class HNHosptialDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = HNHosptialDetailActivity.class
			.getSimpleName();
	private ActionBar actionBar;

	private View headView;
	private Button backButton;
	private TextView titleText;

	private TextView nameText;
	private TextView addressText;
	TextView telText;
	private TextView detailText;

	private Map<String, Object> hospitalInfo;
	private int hospitalId;
	
	Context context = this;

	/**
	 * 请求医院详情
	 */
	private void requestDetail() {
		// Both csp and hospitalId come from appServices.loginInfo, which loadData assigns to
		// hospitalInfo, so loadData must run first.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE010003"));
		params.add(new BasicNameValuePair("userId", appServices
				.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices
				.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.loginInfo
				.get("csp") + ""));
		params.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo
				.get("hospitalId")));
		sendRequestWithCallback(params, this, context, "/getHospitalDetail.do", 1);
	}

	/**
	 * The message reads telText at tap time, so it shows the number set by onSuccess once the
	 * reply has arrived. The positive button is the cancel one and uses
	 * HospitalDetailDismissListener; the neutral one dials.
	 */
	private void callDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示:");
		builder.setMessage("电话：" + telText.getText().toString());
		builder.setPositiveButton("取消", new HospitalDetailDismissListener(HNHosptialDetailActivity.this));
		builder.setNeutralButton("拨打", new CallPhoneListener(HNHosptialDetailActivity.this));

		builder.show();
	}

	@Override
	public void onSuccess(Integer id, String url, String body) {
		super.onSuccess(id, url, body);
		if (id == -2) {
			DialogUtils.showAlert(context,
					getResources().getString(R.string.exception_net_timeout));
		} else if (id == -1) {
			DialogUtils.showAlert(context,
					getResources().getString(R.string.exception_data));
		} else if (id == -3) {
		} else if (id == 0) {
			if (TextUtils.isEmpty(body)) {
				return;
			}
			try {
				Map<String, Object> map = JsonParser.parse(body);
				Map<String, Object> head = (Map<String, Object>) map.get("head");
				String stat = (String) head.get("stat");
				String result = (String) head.get("result");
				// When handleResponse returns true, the views keep their layout text.
				if (appServices.handleResponse(stat, result, context)) {
					return;
				}

				Map<String, Object> bodyMap = (Map<String, Object>) map
						.get("body");
				nameText.setText((String) bodyMap.get("hospitalName"));
				addressText.setText((String) bodyMap.get("address"));
				// The number is wrapped in u tags and passed through Html.fromHtml so it shows
				// underlined, which marks it as tappable.
				telText.setText(Html.fromHtml("<u>" + (String) bodyMap.get("tel")
						+ "</u>"));
			} catch (Exception e) {
				// Parse errors are only printed; the views stay as they were.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initViews() {
		nameText = (TextView) findViewById(R.id.tv_name);
		addressText = (TextView) findViewById(R.id.tv_addr);
		telText = (TextView) findViewById(R.id.tv_tel);
		detailText = (TextView) findViewById(R.id.tv_detail);

		headView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
		titleText = (TextView) headView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar
				.setCustomView(headView, new LayoutParams(-1, -1, Gravity.CENTER));
		actionBar.setDisplayOptions(16);
		titleText.setText(getString(R.string.hosptial_detail));
		hospitalId = appServices.selectedHospitalIndex;
		hospitalInfo = appServices.loginInfo;
		requestDetail();
	}

	@Override
	public void bindListeners() {
		// Both clicks go to onClick, which tells them apart by view id.
		telText.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tel:
			callDialog();
			break;

		case R.id.btn_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hn_hosptial_detail);
		initViews();
		loadData();
		bindListeners();
	}
}
