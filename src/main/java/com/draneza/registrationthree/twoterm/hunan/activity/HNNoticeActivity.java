/*
 * Shows a notice screen for appointment booking. onCreate sets the layout. initViews then builds a
 * custom header for the action bar and finds two body text views. loadData fills those views with
 * text chosen by the hospital id held in appServices.hospitalInfo. bindListeners makes the
 * header's left button close the activity. These steps share the view fields and must run in that
 * order, because each later step reads fields the earlier one assigns.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

public class HNNoticeActivity extends BaseActivity implements View.OnClickListener {

    private static final String logTag = HNNoticeActivity.class.getSimpleName();

    // Context
    private Context context = this;

    // Header View
    private View headerView;
    private Button leftButton;

    private ActionBar actionBar;

    private TextView noticeTextOne, noticeTextTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set layout from xml
        setContentView(R.layout.fragment_hn_notice);

        // Initialize views (header, body)
        initViews();

        // Load data to views
        loadData();

        // Set listeners on views
        bindListeners();
    }

    /**
     * Inflates the header with no parent, so no layout params come from a parent here; initViews
     * supplies MATCH_PARENT params when it attaches the header to the action bar. This must run
     * before setCustomView, or headerView would still be null.
     */
    private void setupHeaderView() {
        headerView = View.inflate(this.context, R.layout.view_head_default, null);
        leftButton = (Button) headerView.findViewById(R.id.btn_left);
        TextView titleTextView = (TextView) headerView.findViewById(R.id.tv_title);
        titleTextView.setText("用户须知");
    }

    @Override
    public void initViews() {
        // Setup header view
        setupHeaderView();

        // Set customize view
        actionBar = this.getSupportActionBar();
        actionBar.setCustomView(headerView, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        // Display options: show custom view only
        actionBar.setDisplayOptions(16);

        // These lookups depend on setContentView having already run in onCreate; otherwise they
        // return null and loadData would throw when it sets text.
        noticeTextOne = (TextView) findViewById(R.id.tv_notice_1);
        noticeTextTwo = (TextView) findViewById(R.id.tv_notice_2);
    }

    @Override
    public void loadData() {
    	// The cast throws ClassCastException if the stored value is not a String; a missing key
    	// yields null, which none of the branches below match.
    	String hospitalId=(String) appServices.hospitalInfo.get("hospitalId");

    	// Each check calls equals on the literal, so a null id cannot throw. The checks are
    	// separate ifs rather than else-if, but their ids all differ, so at most one fires; an id
    	// with no match leaves both text views showing whatever the layout set. The first text is
    	// the same in every branch; only the second, which holds each hospital's booking window
    	// and pick-up rules, varies.
    	if("43073102".equals(hospitalId)){
    		noticeTextOne.setText("客户持有医院诊疗卡和示例金融借记卡，可通过我行借记卡完成预约挂号。持长城健康卡（前6位号码为621758或621332）的客户可在我行签约医院就诊及通过示例金融网上银行、就医挂号APP、自助终端进行预约挂号。");
    		noticeTextTwo.setText("可预约次日起2月以内就诊号，每张诊疗卡每天限预约两个不同的专科号。请在就诊当天上午9点以前(上午号)或下午3点以前(下午号)到医院自助终端办理预约取号。若超过规定时间不取号，预约作废。");
    	}

    	if("43073103".equals(hospitalId)){
    		noticeTextOne.setText("客户持有医院诊疗卡和示例金融借记卡，可通过我行借记卡完成预约挂号。持长城健康卡（前6位号码为621758或621332）的客户可在我行签约医院就诊及通过示例金融网上银行、就医挂号APP、自助终端进行预约挂号。");
    		noticeTextTwo.setText("可预约次日起7日内就诊号，每张诊疗卡每天可预约多个不同的专科号。将由医院系统自动排序，请您按预约号码在就诊当天叫号前半小时到医院门诊科办理预约取号。若超过规定时间不取号，预约作废。");
    	}

    	if("43073104".equals(hospitalId)){
    		noticeTextOne.setText("客户持有医院诊疗卡和示例金融借记卡，可通过我行借记卡完成预约挂号。持长城健康卡（前6位号码为621758或621332）的客户可在我行签约医院就诊及通过示例金融网上银行、就医挂号APP、自助终端进行预约挂号。");
    		noticeTextTwo.setText("可预约次日起7日以内的就诊号，每张诊疗卡每天限预约一个专家号。请在预约就诊当天正常营业时间内，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端上取号。若预约就诊日当天不取号，预约作废。");
    	}

    	if("43073105".equals(hospitalId)){
    		noticeTextOne.setText("客户持有医院诊疗卡和示例金融借记卡，可通过我行借记卡完成预约挂号。持长城健康卡（前6位号码为621758或621332）的客户可在我行签约医院就诊及通过示例金融网上银行、就医挂号APP、自助终端进行预约挂号。");
    		noticeTextTwo.setText("可预约次日起一段时间内的就诊号，网银预约挂号不收手续费，预约成功后，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端取号。取号需收手续费，手续费直接从诊疗卡（或长城健康卡）扣取。若超过规定时间不取号，预约作废。");
    	}
    	if("43073106".equals(hospitalId)){
    		noticeTextOne.setText("客户持有医院诊疗卡和示例金融借记卡，可通过我行借记卡完成预约挂号。持长城健康卡（前6位号码为621758或621332）的客户可在我行签约医院就诊及通过示例金融网上银行、就医挂号APP、自助终端进行预约挂号。");
    		noticeTextTwo.setText("可预约次日起一段时间内的就诊号，网银预约挂号不收手续费，预约成功后，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端取号。取号需收手续费，手续费直接从诊疗卡（或长城健康卡）扣取。若超过规定时间不取号，预约作废。");
    	}
    	if("43073201".equals(hospitalId)){
    		noticeTextOne.setText("客户持有医院诊疗卡和示例金融借记卡，可通过我行借记卡完成预约挂号。持长城健康卡（前6位号码为621758或621332）的客户可在我行签约医院就诊及通过示例金融网上银行、就医挂号APP、自助终端进行预约挂号。");
    		noticeTextTwo.setText("可预约次日起7日以内的就诊号，每张诊疗卡每天限预约一个专家号。请在预约就诊时间半小时之前，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端上取号。若超过规定时间不取号，预约作废。");
    	}
    	if("43073601".equals(hospitalId)){
    		noticeTextOne.setText("客户持有医院诊疗卡和示例金融借记卡，可通过我行借记卡完成预约挂号。持长城健康卡（前6位号码为621758或621332）的客户可在我行签约医院就诊及通过示例金融网上银行、就医挂号APP、自助终端进行预约挂号。");
    		noticeTextTwo.setText("可预约次日起7日以内的就诊号，每张诊疗卡每天可预约2个不同专科的专家号。请在预约就诊时间半小时之前，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端上取号。若超过规定时间不取号，预约作废。");
    	}
    	if("43073701".equals(hospitalId)){
    		noticeTextOne.setText("客户持有医院诊疗卡和示例金融借记卡，可通过我行借记卡完成预约挂号。持长城健康卡（前6位号码为621758或621332）的客户可在我行签约医院就诊及通过示例金融网上银行、就医挂号APP、自助终端进行预约挂号。");
    		noticeTextTwo.setText("可预约次日起3日以内就诊号。每张诊疗卡每天限预约两个不同的专科号。请在就诊当天上午9点以前(上午号)或下午3点以前(下午号)到医院自助终端办理预约取号。若超过规定时间不取号，预约作废。");
    	}

    	if("43073901".equals(hospitalId)){
    		noticeTextOne.setText("客户持有医院诊疗卡和示例金融借记卡，可通过我行借记卡完成预约挂号。持长城健康卡（前6位号码为621758或621332）的客户可在我行签约医院就诊及通过示例金融网上银行、就医挂号APP、自助终端进行预约挂号。");
    		noticeTextTwo.setText("可预约当天以及次日起7日以内的就诊号。预约分为普通门诊、专家门诊、专病门诊和专科门诊4大类，每张诊疗卡每天可以在4大类中各预约一个号源。请在预约就诊时间半小时之前，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端或者前台取号。若超过规定时间不取号，预约作废。如三次爽约，系统自动将预约者信息加入黑名单中，限制预约。");
    	}

    	if("43074601".equals(hospitalId)){
    		noticeTextOne.setText("客户持有医院诊疗卡和示例金融借记卡，可通过我行借记卡完成预约挂号。持长城健康卡（前6位号码为621758或621332）的客户可在我行签约医院就诊及通过示例金融网上银行、就医挂号APP、自助终端进行预约挂号。");
    		noticeTextTwo.setText("当日预约当天生效，并且在3日内就诊都有效。每张诊疗卡每天可预约多个专家号。请在预约就诊时间半小时之前，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端上取号。若超过规定时间不取号，预约自动作废。");
    	}
    }


    @Override
    public void bindListeners() {
        // leftButton is assigned in setupHeaderView, so this call must come after initViews.
        leftButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The only listener registered here is on the header's left button, and its tap finishes
        // the activity; any other id falls through to the empty default case.
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }
}
