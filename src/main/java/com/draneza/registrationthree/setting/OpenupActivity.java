/*
 * Reminder screen reached from the reminder notification: it shows a dialog about the coming
 * appointment and fills text views with appointment details saved in the "Setting" preferences.
 * orderId and hospitalId come from those same preferences in loadData, and requestOrderDetail
 * sends them to /queryOrderDetail_com.do. When the reply succeeds, onSuccess copies the order
 * fields into extras and opens SecndDaistmsActivity. onCreate runs initViews, loadData and
 * bindListeners in that order, because the header views bindListeners uses are inflated in
 * loadData.
 */
package com.draneza.registrationthree.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

public class OpenupActivity extends BaseActivity {

	private Context			context	= this;
	private Button			backButton;
	private TextView		titleView;
	private View			headView;
	private ActionBar		actionBar;

	private TextView		doctorNameView;
	private TextView		hospitalNameView;
	private TextView		levelNameView;
	private TextView		visitDateView;
	private TextView		regFeeView;

	/**
	 * Both hold "" until loadData reads them, and "" is also what a missing preference gives, so a
	 * request sent before loadData, or with nothing saved, carries empty ids.
	 */
	private String			orderId;
	private String			hospitalId;

	LinearLayout			recordLayout;

	/**
	 * 通过接口获取订单详情请求参数封装
	 */
	final void requestOrderDetail() {
		// txnId and clientKey are fixed literals; user id and access token come from appServices
		// at call time, so they reflect the current login.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1GHCOM0012"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices
				.getAccessToken()));
		params.add(new BasicNameValuePair("clientKey", "204"));
		params.add(new BasicNameValuePair("orderId", orderId));
		params.add(new BasicNameValuePair("hospitalId", hospitalId));
		// This activity is passed as both context and callback, so the reply comes back to
		// onSuccess below.
		sendRequestWithCallback(params, this, this,
				"/queryOrderDetail_com.do", 1);
	}

	/**
	 * 处理订单详情请求的返回结果，成功后跳转到预约详情页面。
	 */
	@Override
	public void onSuccess(Integer requestCode, String txnId, String jsonData) {
		// The base handler runs first; the request codes below then select what happens here.
		super.onSuccess(requestCode, txnId, jsonData);
		// -2 shows the network-timeout string and -1 the data-error string; -3 does nothing, and
		// code 0 with an empty body does nothing as well.
		if (-2 == requestCode) {
			DialogUtils.showAlert(context, getResources().getString(
					R.string.exception_net_timeout));
		} else if (-1 == requestCode) {
			DialogUtils.showAlert(context,
					getResources().getString(R.string.exception_data));
		} else if (-3 == requestCode) {

		} else if (requestCode == 0 && !TextUtils.isEmpty(jsonData)) {
			// Any failure below, such as a head or body that is not a map, or a missing head, is
			// caught at the end and only printed, so no screen opens.
			Map<String, Object> bean = null;

			try {
				bean = JsonParser.parse(jsonData);
				Map<String, Object> headMap = (Map<String, Object>) bean
						.get("head");
				String stat = (String) headMap.get("stat");
				String result = (String) headMap.get("result");
				// Stops here when appServices.isErrorResult flags the stat and result pair.
				if (appServices.handleResponse(stat, result, context)) {
					return;
				}
				Map<String, Object> bodyMap = (Map<String, Object>) bean
						.get("body");
				Intent intent = new Intent(OpenupActivity.this,
						SecndDaistmsActivity.class);
				Bundle b = new Bundle();
				// "" + a missing value gives the text "null", so each absent key reaches the next
				// screen as the string "null", not as an absent extra.
				b.putString("waitId", "" + bodyMap.get("waitId"));
				b.putString("displayNo", "" + bodyMap.get("displayNo"));
				b.putString("refunded", "" + bodyMap.get("refunded"));
				b.putString("dealSeq", "" + bodyMap.get("dealSeq"));
				b.putString("regId", "" + bodyMap.get("regId"));
				b.putString("treatLocation", "" + bodyMap.get("treatLocation"));
				b.putString("idenType", "" + bodyMap.get("idenType"));
				b.putString("hospitalName", "" + bodyMap.get("hospitalName"));
				b.putString("doctorId", "" + bodyMap.get("doctorId"));
				b.putString("refundFlag", "" + bodyMap.get("refundFlag"));
				b.putString("regLevel", "" + bodyMap.get("regLevel"));
				b.putString("visitDate", "" + bodyMap.get("visitDate"));
				b.putString("orderId", "" + bodyMap.get("orderId"));
				b.putString("doctorLevel", "" + bodyMap.get("doctorLevel"));
				b.putString("otherFee", "" + bodyMap.get("otherFee"));
				b.putString("doctorName", "" + bodyMap.get("doctorName"));
				b.putString("levelName", "" + bodyMap.get("levelName"));
				b.putString("timeRegion", "" + bodyMap.get("timeRegion"));
				b.putString("treatFee", "" + bodyMap.get("treatFee"));
				b.putString("dealDate", "" + bodyMap.get("dealDate"));
				b.putString("levelCode", "" + bodyMap.get("levelCode"));
				b.putString("visitCard", "" + bodyMap.get("visitCard"));
				b.putString("regFee", "" + bodyMap.get("regFee"));
				b.putString("idenNo", "" + bodyMap.get("idenNo"));
				b.putString("registerType", "" + bodyMap.get("registerType"));
				b.putString("remark", "" + bodyMap.get("remark"));
				b.putString("mediNo", "" + bodyMap.get("mediNo"));
				b.putString("mediType", "" + bodyMap.get("mediType"));
				b.putString("telephone", "" + bodyMap.get("telephone"));
				b.putString("dealTime", "" + bodyMap.get("dealTime"));
				b.putString("hospitalId", "" + bodyMap.get("hospitalId"));
				b.putString("name", "" + bodyMap.get("name"));

				// All 32 body fields travel as strings in one bundle; the next screen reads them
				// by these exact keys.
				intent.putExtras(b);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initViews() {
		// Only the views in the content layout are found here; the header is inflated in loadData.
		doctorNameView = (TextView) findViewById(R.id.tv_namezhenliao);
		hospitalNameView = (TextView) findViewById(R.id.tv_host_name);
		levelNameView = (TextView) findViewById(R.id.tv_document_no);
		visitDateView = (TextView) findViewById(R.id.tv_riqiyuyue);
		regFeeView = (TextView) findViewById(R.id.tv_registr_fee);
		recordLayout = (LinearLayout) findViewById(R.id.lay_jilu);
	}

	@Override
	public void loadData() {
		// The header is inflated here, not in initViews, so bindListeners depends on loadData
		// having run first.
		headView = View.inflate(context, R.layout.view_head_default, null);
		backButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("提醒通知");

		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		// SharedPreferences获取距预约的天数
		SharedPreferences sp = getSharedPreferences("cc", 0);
		int age = sp.getInt("age", 0);
		String day = "";
		// 0 and a missing value both give "一", 1 gives "明", 2 "两" and 3 "三"; any other value
		// leaves day empty, so the title reads "友情提示:您天后有一个挂号预约".
		if (age == 0) {
			day = "一";
		} else if (age == 1) {
			day = "明";
		} else if (age == 2) {
			day = "两";
		} else if (age == 3) {
			day = "三";
		}
		ad.setTitle("友情提示:您" + day + "天后有一个挂号预约");// 对话框的标题
		// 对话框上的按钮
		ad.setPositiveButton("查看", new OpenupShowPanelListener(this));
		ad.setNegativeButton("忽略", new OpenupNoOpDialogListener(this));
		// show() does not block, so the text views below are filled while the dialog is open.
		ad.create().show();
		// Each missing key falls back to "", which leaves that text view empty.
		SharedPreferences shareMap = getSharedPreferences("Setting",
				Context.MODE_PRIVATE);
		String doctorName = shareMap.getString("doctorName", "");
		String hospitalName = shareMap.getString("hospitalName", "");
		String levelName = shareMap.getString("levelName", "");
		String visitDate = shareMap.getString("visitDate", "");
		String regFee = shareMap.getString("regFee", "");
		orderId = shareMap.getString("orderId", "");
		hospitalId = shareMap.getString("hospitalId", "");
		doctorNameView.setText(doctorName);
		hospitalNameView.setText(hospitalName);
		levelNameView.setText(levelName);
		visitDateView.setText(visitDate);
		regFeeView.setText(regFee);
	}

	@Override
	public void bindListeners() {
		// Both handlers get this activity; the back button exists only after loadData inflated the
		// header.
		backButton.setOnClickListener(new OpenupFinishClickListener(this));
		recordLayout.setOnClickListener(new OpenupInvokeClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setContentView(R.layout.activity3_setting_open);
		initViews();
		loadData();
		bindListeners();
	}
}
