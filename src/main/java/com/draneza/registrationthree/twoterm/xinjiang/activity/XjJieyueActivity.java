/*
 * Shows a contract-cancellation (解约) screen. onCreate sets the layout first, then calls initViews,
 * loadData and bindListeners in that order, because the later two use fields that only initViews
 * assigns. initViews looks up the header and the patient-detail layouts and text views. loadData
 * installs the inflated header as the ActionBar's custom view and sets its title. bindListeners
 * wires the header's back button and the cancel button.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

/**
 * 解约
 */
public class XjJieyueActivity extends BaseActivity implements View.OnClickListener{
	private Context context = this;
	private View headView;
	private TextView titleView;
	private Button leftButton;
	private ActionBar actionBar;
	
	private Button bandButton;
	private LinearLayout brxxLayout;//病人信息布局
	private LinearLayout zjLayout;//证件布局
	private LinearLayout zjhLayout;//证件号布局
	private LinearLayout zlhLayout;//证疗号布局
	private LinearLayout zlkLayout;//证疗卡布局
	private LinearLayout gmzhLayout;//银行卡号布局
	private LinearLayout lxdhLayout;//联系电话布局
	private TextView brxmView;//病人姓名
	private TextView zjlxView;//证件类型
	private TextView zjhView;
	private TextView gmkhView;
	private TextView zlzhView;
	private TextView zlkhView;
	private TextView lxdhView;
	
	@Override
	public void initViews() {
		
		// The header is inflated with no parent so it can be handed to the ActionBar in loadData;
		// its button and title are found through headView, not through the activity's content
		// view.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		
		// This and the lookups below search the content view that onCreate sets, so they only work
		// after setContentView has run.
		bandButton = (Button) findViewById(R.id.btn_jieyue);
		
		brxxLayout = (LinearLayout) findViewById(R.id.lay_jiuzhenren_xinxi);
		zjLayout = (LinearLayout) findViewById(R.id.lay_zhengjian);
		zjhLayout = (LinearLayout) findViewById(R.id.lay_zhengjian_hao);
		zlhLayout = (LinearLayout) findViewById(R.id.lay_zhengliao_hao);
		zlkLayout = (LinearLayout) findViewById(R.id.lay_zhengliao_card);
		gmzhLayout = (LinearLayout) findViewById(R.id.lay_yhk_hao);
		lxdhLayout = (LinearLayout) findViewById(R.id.lay_phone_hao);
		
		brxmView = (TextView) findViewById(R.id.tv_jiuzhen_person);
		zjlxView = (TextView) findViewById(R.id.tv_zhengjian_leix);
		zjhView = (TextView) findViewById(R.id.tv_zhengjian_haoma);
		zlzhView = (TextView) findViewById(R.id.tv_zhengliao_zhanghao);
		zlkhView = (TextView) findViewById(R.id.tv_zhengliao_kahao);
		gmkhView = (TextView) findViewById(R.id.tv_yhk_haoma);
		lxdhView = (TextView) findViewById(R.id.tv_phone_haoma);
	}

	@Override
	public void loadData() {
		//ActionBar 
		actionBar = getSupportActionBar();
		// MATCH_PARENT in both directions with CENTER gravity lets the custom header fill the
		// whole bar with its content centred.
		com.actionbarsherlock.app.ActionBar.LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, // 宽度
				LayoutParams.MATCH_PARENT, // 高度
				Gravity.CENTER);
		// headView must already be inflated here, which is why initViews has to run before
		// loadData.
		actionBar.setCustomView(headView, params);
		// 设置ActionBar显示内容
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);	
		//标题
		titleView.setText("解约");
	}

	@Override
	public void bindListeners() {
		
		// The back button's listener is built with this activity so it can act on it; the cancel
		// button goes to onClick below.
		leftButton.setOnClickListener(new JieyueFinishListener(this));
		bandButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id; the cancel button is the only view registered to this listener
		// in the code shown.
		switch (v.getId()) {
		case R.id.btn_jieyue:
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews, or every findViewById on the content view would
		// return null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_xjjieyue);
		initViews();
		loadData();
		bindListeners();
	}
	
}
