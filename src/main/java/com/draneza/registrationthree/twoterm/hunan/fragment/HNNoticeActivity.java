/*
 * Shows a notice screen whose wording depends on the selected hospital. onCreate sets the layout
 * and then runs three steps in a fixed order: initViews finds the two notice text views and
 * inflates a custom header, loadData puts that header into the action bar and fills the notices
 * using the hospital ID in appServices.hospitalInfo, and bindListeners wires the header's left
 * button. Each step relies on views that an earlier step created.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

public class HNNoticeActivity extends BaseActivity {

	/**
	 * The activity serves as its own Context, used when inflating the header view.
	 */
	private Context context = this;

	private ActionBar actionBar;

	private View headView;

	private Button leftButton;

	private TextView titleView;
	
	private TextView firstNoticeView;
	
	private TextView secondNoticeView;

	private static final String logTag = HNNoticeActivity.class.getSimpleName();
	
	
	@Override
	public void initViews() {
		
		firstNoticeView=(TextView) findViewById(R.id.tv_notice_1);
		
		secondNoticeView=(TextView) findViewById(R.id.tv_notice_2);
		
		// The header is inflated without a parent. It only appears on screen once loadData hands
		// it to the action bar as the custom view.
		headView = View.inflate(context, R.layout.view_head_default, null);

		leftButton = (Button) headView.findViewById(R.id.btn_left);

		titleView = (TextView) headView.findViewById(R.id.tv_title);
		
	}

	@Override
	public void loadData() {

		actionBar = getSupportActionBar();
		// headView must already have been inflated by initViews. The MATCH_PARENT params let the
		// header fill the action bar, and its content is centred.
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		// Passing only DISPLAY_SHOW_CUSTOM replaces the whole display-option mask. This turns off
		// the default title and home elements, so just the custom header shows.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		// The title goes on the header's own TextView, because the action bar's built-in title is
		// hidden by the options above.
		titleView.setText("用户须知");
		
        // The notice text depends on the selected hospital
        String hospitalId = (String) appServices.hospitalInfo.get("hospitalId");
        
        // Each check puts the literal first, so a null or missing hospitalId matches nothing
        // instead of throwing. The checks are separate ifs, and the IDs differ from one another.
        // If no ID matches, neither notice view gets text here and both keep whatever the layout
        // gave them.
        if("43073102".equals(hospitalId)){
			
        	// The first notice has the same text in every branch. Only the second notice carries
        	// each hospital's own booking rules.
        	firstNoticeView.setText("客户持有医院诊疗卡和示例金融借记卡，可通过我行借记卡完成预约挂号。"+
            "持长城健康卡（前6位号码为621758或621332）的客户可在我行签约医院就诊及通过示例金融网上银行、就医挂号APP、自助终端进行预约挂号。");
            secondNoticeView.setText("可预约次日起2月以内就诊号，每张诊疗卡每天限预约两个不同的专科号。请在就诊当天上午9点以前(上午号)或下午3点以前(下午号)到医院自助终端办理预约取号。若超过规定时间不取号，预约作废。");

		}
		
        if("43073103".equals(hospitalId)){
			
        	firstNoticeView.setText("客户持有医院诊疗卡和示例金融借记卡，可通过我行借记卡完成预约挂号。"+
            "持长城健康卡（前6位号码为621758或621332）的客户可在我行签约医院就诊及通过示例金融网上银行、就医挂号APP、自助终端进行预约挂号。");
            secondNoticeView.setText("可预约次日起7日内就诊号，每张诊疗卡每天可预约多个不同的专科号。将由医院系统自动排序，请您按预约号码在就诊当天叫号前半小时到医院门诊科办理预约取号。若超过规定时间不取号，预约作废。");

		}
		
        if("43073104".equals(hospitalId)){
			
        	firstNoticeView.setText("客户持有医院诊疗卡和示例金融借记卡，可通过我行借记卡完成预约挂号。"+
            "持长城健康卡（前6位号码为621758或621332）的客户可在我行签约医院就诊及通过示例金融网上银行、就医挂号APP、自助终端进行预约挂号。");
            secondNoticeView.setText("可预约次日起7日以内的就诊号，每张诊疗卡每天限预约一个专家号。请在预约就诊当天正常营业时间内，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端上取号。"+
            		"若预约就诊日当天不取号，预约作废。");

		}
        
        if("43073105".equals(hospitalId)){
			
        	firstNoticeView.setText("客户持有医院诊疗卡和示例金融借记卡，可通过我行借记卡完成预约挂号。"+
            "持长城健康卡（前6位号码为621758或621332）的客户可在我行签约医院就诊及通过示例金融网上银行、就医挂号APP、自助终端进行预约挂号。");
            secondNoticeView.setText("可预约次日起一段时间内的就诊号，网银预约挂号不收手续费，预约成功后，凭本人有效身份证件和诊疗卡（或长城健康卡）"+
            		"在医院自助终端取号。取号需收手续费，手续费直接从诊疗卡（或长城健康卡）扣取。若超过规定时间不取号，预约作废。");

		}
        
        if("43073106".equals(hospitalId)){
			
        	firstNoticeView.setText("客户持有医院诊疗卡和示例金融借记卡，可通过我行借记卡完成预约挂号。"+
            "持长城健康卡（前6位号码为621758或621332）的客户可在我行签约医院就诊及通过示例金融网上银行、就医挂号APP、自助终端进行预约挂号。");
            secondNoticeView.setText("可预约次日起一段时间内的就诊号，网银预约挂号不收手续费，预约成功后，凭本人有效身份证件和诊疗卡（或长城健康卡）"+
            		"在医院自助终端取号。取号需收手续费，手续费直接从诊疗卡（或长城健康卡）扣取。若超过规定时间不取号，预约作废。");

		}
        
        if("43073201".equals(hospitalId)){
			
        	firstNoticeView.setText("客户持有医院诊疗卡和示例金融借记卡，可通过我行借记卡完成预约挂号。"+
            "持长城健康卡（前6位号码为621758或621332）的客户可在我行签约医院就诊及通过示例金融网上银行、就医挂号APP、自助终端进行预约挂号。");
            secondNoticeView.setText("可预约次日起7日以内的就诊号，每张诊疗卡每天限预约一个专家号。请在预约就诊时间半小时之前，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端上取号。"+
            		"若超过规定时间不取号，预约作废。");

		}
        
        if("43073601".equals(hospitalId)){
			
        	firstNoticeView.setText("客户持有医院诊疗卡和示例金融借记卡，可通过我行借记卡完成预约挂号。"+
            "持长城健康卡（前6位号码为621758或621332）的客户可在我行签约医院就诊及通过示例金融网上银行、就医挂号APP、自助终端进行预约挂号。");
            secondNoticeView.setText("可预约次日起7日以内的就诊号，每张诊疗卡每天可预约2个不同专科的专家号。请在预约就诊时间半小时之前，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端上取号。"+
            		"若超过规定时间不取号，预约作废。");

		}
        
        if("43073701".equals(hospitalId)){
			
        	firstNoticeView.setText("客户持有医院诊疗卡和示例金融借记卡，可通过我行借记卡完成预约挂号。"+
            "持长城健康卡（前6位号码为621758或621332）的客户可在我行签约医院就诊及通过示例金融网上银行、就医挂号APP、自助终端进行预约挂号。");
            secondNoticeView.setText("可预约次日起3日以内就诊号。每张诊疗卡每天限预约两个不同的专科号。请在就诊当天上午9点以前(上午号)或下午3点以前(下午号)到医院自助终端办理预约取号。若超过规定时间不取号，预约作废。");

		}
        
        if("43073901".equals(hospitalId)){
			
        	firstNoticeView.setText("客户持有医院诊疗卡和示例金融借记卡，可通过我行借记卡完成预约挂号。"+
            "持长城健康卡（前6位号码为621758或621332）的客户可在我行签约医院就诊及通过示例金融网上银行、就医挂号APP、自助终端进行预约挂号。");
            secondNoticeView.setText("可预约当天以及次日起7日以内的就诊号。预约分为普通门诊、专家门诊、专病门诊和专科门诊4大类，每张诊疗卡每天可以在4大类中各预约一个号源。请在预约就诊时间半小时之前，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端或者前台取号。"+
            		"若超过规定时间不取号，预约作废。如三次爽约，系统自动将预约者信息加入黑名单中，限制预约。");

		}
        
        if("43074601".equals(hospitalId)){
			
        	firstNoticeView.setText("客户持有医院诊疗卡和示例金融借记卡，可通过我行借记卡完成预约挂号。"+
            "持长城健康卡（前6位号码为621758或621332）的客户可在我行签约医院就诊及通过示例金融网上银行、就医挂号APP、自助终端进行预约挂号。");
            secondNoticeView.setText("当日预约当天生效，并且在3日内就诊都有效。每张诊疗卡每天可预约多个专家号。请在预约就诊时间半小时之前，凭本人有效身份证件和诊疗卡（或长城健康卡）在医院自助终端上取号。"+
            		"若超过规定时间不取号，预约自动作废。");

		}
		
	}

	@Override
	public void bindListeners() {
		
		// This is the back button in the custom header. The listener receives this activity.
		leftButton.setOnClickListener(new NoticeBackListener(this));
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initViews runs, because its findViewById calls look
		// up views inside this layout.
		setContentView(R.layout.fragment_hn_notice);
		initViews();
		// loadData uses headView and titleView, so it has to come after initViews. bindListeners
		// comes last because it needs leftButton.
		loadData();
		bindListeners();
	}

}
