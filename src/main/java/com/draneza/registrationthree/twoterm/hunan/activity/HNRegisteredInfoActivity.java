/*
 * Collects the phone number for an appointment booking and lets the user continue only with a
 * valid mobile number. onCreate runs initViews, loadData and bindListeners in that order. loadData
 * fills the card number and phone from the shared appServices state, picks a tip text by
 * hospitalId and starts the next button disabled. On next, the phone is checked against a
 * mobile-number pattern, written back to appServices, and HNConfirmedDealActivity is opened to
 * carry on from that shared state.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.common.utils.DeviceUtil;
import com.draneza.registrationthree.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 预约挂号--填写信息页面
 * 
 */
public class HNRegisteredInfoActivity extends BaseActivity implements OnClickListener {

	private final static String tag = HNRegisteredInfoActivity.class.getSimpleName();
	/**
	 * 上下文
	 */
	private Context context = this;
	/**
	 * ActionBar
	 */
	private ActionBar actionBar;
	/**
	 * ActionBar头布局
	 */
	private View headView;
	/**
	 * ActionBar返回按钮
	 */
	private Button leftButton;
	/**
	 * 预约卡号
	 */
	private TextView cardText;
	/**
	 * 手机号编辑框
	 */
	private EditText phoneEdit;
	/**
	 * 用户须知
	 */
	private TextView noticeText;
	/**
	 * 同意checkbox文字
	 */
	private TextView agreeText;
	/**
	 * 同意checkbox
	 */
	CheckBox agreeCheckBox;
	/**
	 * 说明文字
	 */
	private TextView tipText;
	/**
	 * 下一步按钮
	 */
	Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hn_registered_info);
		initViews();
		loadData();
		// bindListeners must run after loadData: leftButton is only created by initHeadView inside
		// loadData, so binding any earlier would find it null.
		bindListeners();
	}

	@Override
	public void initViews() {
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		cardText = (TextView) findViewById(R.id.tv_card);
		agreeText = (TextView) findViewById(R.id.tv_cb);
		agreeCheckBox = (CheckBox) findViewById(R.id.cb);
		noticeText = (TextView) findViewById(R.id.tv_notice);
		tipText = (TextView) findViewById(R.id.tv_tip);

		nextButton = (Button) findViewById(R.id.btnNext);
	}

	@Override
	public void loadData() {
		appServices.activityList.add(this);
		initHeadView();
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		noticeText.setText(Html.fromHtml("<u>用户须知</u>"));
		cardText.setText(appServices.treatmentNo);
		phoneEdit.setText(appServices.phoneNumber);
		agreeCheckBox.setButtonDrawable(R.drawable.bg_uncheckbox);
		// The next button starts disabled and greyed. Nothing in this class enables it again, so
		// that is left to the RegisteredCheckListener registered in bindListeners.
		nextButton.setEnabled(false);
		nextButton.setBackgroundResource(R.drawable.bg_no);

		// Each known hospitalId gets its own tip. An id matched by none of the checks below, or a
		// missing one, leaves the layout's own tip text in place. The checks are separate ifs, but
		// the ids all differ, so at most one applies.
		String hospitalId = ((String) appServices.hospitalInfo.get("hospitalId"));
		if ("43073102".equals(hospitalId)) {
			tipText.setText("可预约次日起2月以内就诊号，每张诊疗卡每天限预约两个不同的专科号。请在就诊当天上午9点以前(上午号)或下午3点以前(下午号)到医院自助终端办理预约取号。若超过规定时间不取号，预约作废。");
		}
		if ("43073103".equals(hospitalId)) {
			tipText.setText("可预约次日起7日内就诊号，每张诊疗卡每天可预约多个不同的专科号。将由医院系统自动排序，请您按预约号码在就诊当天叫号前半小时到医院门诊科办理预约取号。若超过规定时间不取号，预约作废。");
		}
		if ("43073104".equals(hospitalId)) {
			tipText.setText("可预约次日起7日以内的就诊号，每张诊疗卡每天限预约一个专家号。请在预约就诊当天正常营业时间内，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端上取号。若预约就诊日当天不取号，预约作废。");
		}
		// 43073105 and 43073106 show identical text.
		if ("43073105".equals(hospitalId)) {
			tipText.setText("可预约次日起一段时间内的就诊号，网银预约挂号不收手续费，预约成功后，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端取号。取号需收手续费，手续费直接从诊疗卡（或长城健康卡）扣取。若超过规定时间不取号，预约作废。");
		}
		if ("43073106".equals(hospitalId)) {
			tipText.setText("可预约次日起一段时间内的就诊号，网银预约挂号不收手续费，预约成功后，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端取号。取号需收手续费，手续费直接从诊疗卡（或长城健康卡）扣取。若超过规定时间不取号，预约作废。");
		}
		if ("43073201".equals(hospitalId)) {
			tipText.setText("可预约次日起7日以内的就诊号，每张诊疗卡每天限预约一个专家号。请在预约就诊时间半小时之前，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端上取号。若超过规定时间不取号，预约作废。");
		}
		if ("43073601".equals(hospitalId)) {
			tipText.setText("可预约次日起7日以内的就诊号，每张诊疗卡每天可预约2个不同专科的专家号。请在预约就诊时间半小时之前，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端上取号。若超过规定时间不取号，预约作废。");
		}
		if ("43073701".equals(hospitalId)) {
			tipText.setText("可预约次日起3日以内就诊号。每张诊疗卡每天限预约两个不同的专科号。请在就诊当天上午9点以前(上午号)或下午3点以前(下午号)到医院自助终端办理预约取号。若超过规定时间不取号，预约作废。");
		}
		if ("43073901".equals(hospitalId)) {
			tipText.setText("可预约当天以及次日起7日以内的就诊号。预约分为普通门诊、专家门诊、专病门诊和专科门诊4大类，每张诊疗卡每天可以在4大类中各预约一个号源。请在预约就诊时间半小时之前，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端或者前台取号。若超过规定时间不取号，预约作废。如三次爽约，系统自动将预约者信息加入黑名单中，限制预约。");
		}
		if ("43074601".equals(hospitalId)) {
			tipText.setText("当日预约当天生效，并且在3日内就诊都有效。每张诊疗卡每天可预约多个专家号。请在预约就诊时间半小时之前，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端上取号。若超过规定时间不取号，预约自动作废。");
		}
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		noticeText.setOnClickListener(this);
		agreeText.setOnClickListener(this);
		agreeCheckBox.setOnCheckedChangeListener(new RegisteredCheckListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_notice:
			startActivity(new Intent(context, HNNoticeActivity.class));
			break;
		case R.id.tv_cb:
			// Tapping the label toggles the box through setChecked, so the checked-change listener
			// runs just as for a tap on the box itself.
			if (agreeCheckBox.isChecked()) {
				agreeCheckBox.setChecked(false);
			} else {
				agreeCheckBox.setChecked(true);
			}
			break;
		case R.id.btnNext:
			DeviceUtil.hideKeyboard(context, phoneEdit);
			// Accepts exactly 11 digits starting with 13, 15 or 18. For example, 13812345678
			// passes. 14712345678 (wrong prefix) and 1381234567 (10 digits) fail, show a toast and
			// stay on this page without saving anything.
			Pattern pattern = Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
			Matcher matcher = pattern.matcher(phoneEdit.getText().toString());
			if (!matcher.matches()) {
				Toast.makeText(context, R.string.phone_notice, Toast.LENGTH_SHORT).show();
				return;
			}
			// phoneNumber and mobile both get the entered number, so later screens reading either
			// field see it. loadData reads phoneNumber to prefill the box on the next visit.
			appServices.phoneNumber = appServices.mobile = phoneEdit.getText().toString();
			startActivity(new Intent(this, HNConfirmedDealActivity.class));
			break;
		case R.id.btn_left:
			finish();
			break;
		}
	}

	/**
	 * 加载ActionBar头布局
	 */
	private void initHeadView() {
		// The header is inflated without a parent; loadData attaches it as the action bar's custom
		// view with MATCH_PARENT size.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		TextView tv_title = (TextView) headView.findViewById(R.id.tv_title);
		tv_title.setText("信息填写");
	}
}
