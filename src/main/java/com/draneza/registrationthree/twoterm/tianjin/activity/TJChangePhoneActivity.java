/*
 * Lets the user replace the phone number on record. The screen shows the current number from the
 * shared appServices session and checks the newly typed number against a mobile-number pattern. A
 * valid number is posted to "/editContractStatuts.do" together with the session credentials and
 * identity fields. onCreate fixes the order initViews, loadData, bindListeners; the header back
 * button only exists once loadData has inflated the header, so listeners must be bound last. The
 * reply comes back through onSuccess, which shows a confirmation dialog once the server status
 * passes appServices.handleResponse.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DeviceUtil;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 描述：修改手机号 <br>
 */
public class TJChangePhoneActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = TJChangePhoneActivity.class
			.getSimpleName();
	private Context context = this;
	/************************* 初始化头部控件 *****************************/
	private View headerView;
	private Button leftButton;
	/************************* 初始化控件 *****************************/
	private TextView oldPhoneView;
	/**
	 * Read twice from the same text: once in onClick for validation and again in submitChange as
	 * the "tel" value.
	 */
	EditText phoneEdit;
	private Button submitButton;
	/************************* 布局 *****************************/
	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tj_change_phone);
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void onClick(View v) {
		DeviceUtil.hideKeyboard(context, phoneEdit);
		// Accepts exactly 11 digits whose first three form 13x, 15x or 18x. For example
		// "13812345678" passes, while "17012345678" or a 10-digit entry fails and stops with the
		// phone_notice toast before any request is sent.
		Pattern regex = Pattern
				.compile("^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
		Matcher matcher = regex.matcher(phoneEdit.getText().toString());
		boolean isPhoneNum = matcher.matches();
		if (!isPhoneNum) {
			Toast.makeText(context, R.string.phone_notice, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		submitChange();
	}

	/**
	 * 显示修改成功对话框
	 */
	private void showSuccessDialog(Map<String, Object> boby) {
		// The dialog's only button hands this activity to ChangePhoneConfirmListener; the reply
		// body passed in is not read here.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("修改成功");
		builder.setPositiveButton("确定", new ChangePhoneConfirmListener(this))
				.show();
	}

	/************************* 初始化头部控件 *****************************/
	private void initHeader() {
		headerView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headerView.findViewById(R.id.btn_left);
		TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
		tvTitle.setText("修改手机号");
	}

	/**
	 * 提交修改手机号
	 */
	private void submitChange() {
		// Every value except tel comes from appServices, so the user must already be signed in and
		// the identity fields filled by earlier screens.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE010302"));
		params.add(new BasicNameValuePair("userId",
				appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken",
				appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo
				.get("csp") + ""));
		params.add(new BasicNameValuePair("customerId", appServices.customerId));
		params.add(new BasicNameValuePair("tjEtoken", appServices.tjEtoken));
		params.add(new BasicNameValuePair("tjEtokenMnf", appServices.tjEtokenMnf));

		params.add(new BasicNameValuePair("tel", phoneEdit.getText().toString()));
		params.add(new BasicNameValuePair("custName", appServices.custName));
		params.add(new BasicNameValuePair("idenType", appServices.idenType));
		params.add(new BasicNameValuePair("idenNo", appServices.idenNo));
		// hospitalIndex must be a valid position in the hospital list, or List.get throws before
		// the request goes out.
		params.add(new BasicNameValuePair("hospitalId",
				(String) ((Map<String, Object>) appServices.getHospitalList()
						.get(appServices.hospitalIndex)).get("hospitalId")));
		// Passing this activity as callback routes the reply to onSuccess, which compares reqUrl
		// against this same path before showing the dialog.
		sendRequestWithCallback(params, this, context,
				"/editContractStatuts.do", 1);
	}

	@Override
	public void onSuccess(Integer statusCode, String reqUrl, String response) {
		super.onSuccess(statusCode, reqUrl, response);

		// Negative codes are transport outcomes: -2 shows the timeout text, -1 the data error text
		// and -3 is ignored. Only 0 goes on to parse the body.
		if (-2 == statusCode.intValue()) {
			DialogUtils.showAlert(context,
					getResources().getString(R.string.exception_net_timeout));
		} else if (-1 == statusCode.intValue()) {
			DialogUtils.showAlert(context,
					getResources().getString(R.string.exception_data));
		} else if (-3 == statusCode.intValue()) {
			// 状态码 -3 时不处理
		} else if (0 == statusCode.intValue()) {
			if (!TextUtils.isEmpty(response)) {
				try {
					Map<String, Object> map = JsonParser
							.parse(response);
					// 检查返回状态
					Map<String, Object> head = (Map<String, Object>) map
							.get("head");
					String stat = (String) head.get("stat");
					String result = (String) head.get("result");
					// handleResponse returns true when it has dealt with the stat/result pair
					// itself, so the success dialog appears only on false. A reply that fails to
					// parse or lacks a head is caught below and only logged.
					if (!appServices.handleResponse(stat, result, context)) {
						Map<String, Object> boby = (Map<String, Object>) map
								.get("body");
						if ("/editContractStatuts.do".equals(reqUrl)) {
							// 修改成功
							showSuccessDialog(boby);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void initViews() {
		oldPhoneView = (TextView) findViewById(R.id.tv_old_phone);
		phoneEdit = (EditText) this.findViewById(R.id.et_phone);
		submitButton = (Button) this.findViewById(R.id.btn);
	}

	@Override
	public void loadData() {
		// Must run before setCustomView because it creates headerView; it also creates leftButton,
		// which bindListeners uses afterwards.
		initHeader(); // 初始化头部控件
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headerView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.FILL_PARENT,
				ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		// 设置控件信息
		oldPhoneView.setText(appServices.tel);
	}

	@Override
	public void bindListeners() {
		submitButton.setOnClickListener(this);
		leftButton.setOnClickListener(new ChangePhoneBackListener(this));
	}
}
