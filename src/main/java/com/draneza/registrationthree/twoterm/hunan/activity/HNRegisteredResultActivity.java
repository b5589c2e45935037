/*
 * Shows the result of a completed appointment booking: the booking number, date and time range,
 * hospital name, department and a hospital-specific notice, all read from the shared appServices
 * state that earlier booking screens filled in. onCreate runs initViews, loadData and
 * bindListeners in that order, because each step needs views the one before it created. Leaving
 * through the title bar's left button or the back key clears appServices and closes the screen,
 * while the charge button opens HNChargeActivity on top of it.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.utils.CardNumberMasker;
import com.draneza.registrationthree.R;

import java.text.SimpleDateFormat;
import java.util.Map;

public class HNRegisteredResultActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = HNRegisteredResultActivity.class.getSimpleName();
    private ActionBar actionBar;
    private Context context = this;
    private TextView noText, timeText, addressText, msgText, noticeText, departmentText;
    private Button leftButton;
    private View headView;
    private Button chargeButton;

    /**
     * Picks the notice by comparing the hospitalId in appServices.hospitalInfo with fixed codes.
     * The checks are separate ifs, but the codes all differ, so at most one matches. With no
     * match, or a null id, the notice keeps whatever text the layout gives it. Codes 43073105 and
     * 43073106 set the same text.
     */
    private void setNoticeText() {
        String ksmc = (String) appServices.hospitalInfo.get("hospitalId");
        if ("43073102".equals(ksmc)) {
            noticeText.setText("可预约次日起2月以内就诊号，每张诊疗卡每天限预约两个不同的专科号。请在就诊当天上午9点以前(上午号)或下午3点以前(下午号)到医院自助终端办理预约取号。若超过规定时间不取号，预约作废。");
        }
        if ("43073103".equals(ksmc)) {
            noticeText.setText("可预约次日起7日内就诊号，每张诊疗卡每天可预约多个不同的专科号。将由医院系统自动排序，请您按预约号码在就诊当天叫号前半小时到医院门诊科办理预约取号。若超过规定时间不取号，预约作废。");
        }
        if ("43073104".equals(ksmc)) {
            noticeText.setText("可预约次日起7日以内的就诊号，每张诊疗卡每天限预约一个专家号。请在预约就诊当天正常营业时间内，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端上取号。若预约就诊日当天不取号，预约作废。");
        }
        if ("43073105".equals(ksmc)) {
            noticeText.setText("可预约次日起一段时间内的就诊号，网银预约挂号不收手续费，预约成功后，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端取号。取号需收手续费，手续费直接从诊疗卡（或长城健康卡）扣取。若超过规定时间不取号，预约作废。");
        }
        if ("43073106".equals(ksmc)) {
            noticeText.setText("可预约次日起一段时间内的就诊号，网银预约挂号不收手续费，预约成功后，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端取号。取号需收手续费，手续费直接从诊疗卡（或长城健康卡）扣取。若超过规定时间不取号，预约作废。");
        }
        if ("43073201".equals(ksmc)) {
            noticeText.setText("可预约次日起7日以内的就诊号，每张诊疗卡每天限预约一个专家号。请在预约就诊时间半小时之前，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端上取号。若超过规定时间不取号，预约作废。");
        }
        if ("43073601".equals(ksmc)) {
            noticeText.setText("可预约次日起7日以内的就诊号，每张诊疗卡每天可预约2个不同专科的专家号。请在预约就诊时间半小时之前，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端上取号。若超过规定时间不取号，预约作废。");
        }
        if ("43073701".equals(ksmc)) {
            noticeText.setText("可预约次日起3日以内就诊号。每张诊疗卡每天限预约两个不同的专科号。请在就诊当天上午9点以前(上午号)或下午3点以前(下午号)到医院自助终端办理预约取号。若超过规定时间不取号，预约作废。");
        }
        if ("43073901".equals(ksmc)) {
            noticeText.setText("可预约当天以及次日起7日以内的就诊号。预约分为普通门诊、专家门诊、专病门诊和专科门诊4大类，每张诊疗卡每天可以在4大类中各预约一个号源。请在预约就诊时间半小时之前，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端或者前台取号。若超过规定时间不取号，预约作废。如三次爽约，系统自动将预约者信息加入黑名单中，限制预约。");
        }
        if ("43074601".equals(ksmc)) {
            noticeText.setText("当日预约当天生效，并且在3日内就诊都有效。每张诊疗卡每天可预约多个专家号。请在预约就诊时间半小时之前，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端上取号。若超过规定时间不取号，预约自动作废。");
        }
    }

    /**
     * Builds the custom title bar off-screen, with no parent. It also assigns leftButton, so
     * bindListeners will throw if this has not run first through loadData.
     */
    private void initHeadView() {
        headView = View.inflate(context, R.layout.view_head_default, null);
        leftButton = (Button) headView.findViewById(R.id.btn_left);
        TextView title = (TextView) headView.findViewById(R.id.tv_title);
        title.setText(R.string.reservation_result);
    }

    /**
     * Must run before loadData, which writes into every view found here.
     */
    @Override
    public void initViews() {
        noText = (TextView) findViewById(R.id.tv_no);
        timeText = (TextView) findViewById(R.id.tv_time);
        addressText = (TextView) findViewById(R.id.tv_addr);
        msgText = (TextView) findViewById(R.id.tv_msg);
        noticeText = (TextView) findViewById(R.id.tv_notice);
        departmentText = (TextView) findViewById(R.id.tv_department);
        chargeButton = (Button) findViewById(R.id.btn);
    }

    @Override
    public void loadData() {
        // 自定义标题布局
        initHeadView();
        actionBar = getSupportActionBar();
        actionBar.setCustomView(headView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The size check only skips the number and time when no schedules exist. Both values come
        // from the entry at scheduleIndex. The time shows as the appointment date in yyyy-MM-dd
        // form, a space, then that entry's TimeRang text.
        if (appServices.getScheduleList().size() > 0) {
            String timeRang = (String) ((Map) appServices.getScheduleList().get(appServices.scheduleIndex)).get("TimeRang");
            noText.setText((String) ((Map) appServices.getScheduleList().get(appServices.scheduleIndex)).get("ASROWID"));
            timeText.setText(format.format(appServices.appointmentDate) + " " + timeRang);
        }
        String hospitalName = (String) appServices.hospitalInfo.get("hospitalName");
        addressText.setText(hospitalName);
        // Same pattern as the schedule: departmentIndex picks the entry, and an empty list leaves
        // the layout's department text in place.
        if (appServices.getDepartmentList().size() > 0) {
            String departmentName = (String) ((Map) appServices.getDepartmentList().get(appServices.departmentIndex))
                    .get("departmentName");
            departmentText.setText(departmentName);
        }
        // The extra is false when the caller did not add it, so the SMS line stays hidden by
        // default.
        boolean isNeedMsg = getIntent().getBooleanExtra("sendMsg", false);
        if (isNeedMsg == true) {
            msgText.setVisibility(View.VISIBLE);
            // Joins the send-message notice with the phone number after it passes through
            // CardNumberMasker.mask.
            msgText.setText(getString(R.string.send_msg_notice)
                    + CardNumberMasker.mask(appServices.phoneNumber));
        } else {
            msgText.setVisibility(View.GONE);
        }
        setNoticeText();
    }

    /**
     * Runs last because leftButton exists only after loadData has called initHeadView.
     */
    @Override
    public void bindListeners() {
        chargeButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn:

                // This screen is not finished here, so returning from the charge screen comes back
                // to this result.
                intent = new Intent(this, HNChargeActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_left:
                // Clears the booking state in appServices before closing, so the next booking
                // starts fresh. The back-key handler repeats this.
                appServices.reset();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hn_registered_result);

        initViews();
        loadData();
        bindListeners();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed;
        // Back is handled when the key is released, with the same reset-and-finish as the left
        // button. Returning true stops the default back handling, and all other keys go to the
        // superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            appServices.reset();
            finish();
            consumed = true;
        } else {
            consumed = super.onKeyUp(keyCode, event);
        }
        return consumed;
    }

}
