/*
 * Builds the cash contract-cancel screen with a custom header bar and a grid of patient, card and
 * phone fields. initViews inflates a separate header layout and finds its back button and title.
 * It then finds the body views in the content layout. loadData installs that header as the action
 * bar's custom view and sets the title. bindListeners wires the back button and the cancel button.
 * The three steps must run in that order, because each one uses views the step before it assigned.
 */
package com.draneza.registrationthree.register.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

/**
 * 现金解约
 */
public class XjJieyueActivity extends BaseActivity implements View.OnClickListener{
	private View headView;//头部布局
	private Button backButton;
	private TextView titleView;
	private ActionBar actionBar;//头部
	private Button jieyueButton;//解约按钮
	private LinearLayout patientInfoLayout;//就诊人信息
	private LinearLayout certTypeLayout;//证件类型
	private LinearLayout certNoLayout;//证件号
	private LinearLayout medicalNoLayout;//诊疗账号
	private LinearLayout medicalCardLayout;//诊疗卡号
	private LinearLayout bankCardLayout;//银行卡号
	private LinearLayout phoneLayout;//手机号
	private TextView patientNameView;//就诊人姓名
	private TextView certTypeView;//证件类型
	private TextView certNoView;//证件号
	private TextView medicalAccountView;//诊疗账号
	private TextView medicalCardNoView;//诊疗卡号
	private TextView bankCardNoView;//银行卡号
	private TextView phoneNoView;//手机号
	/**
	 * Field initializers run during construction, so context refers to this same activity
	 * instance.
	 */
	private Context context=this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_xjjieyue);
		initViews();
		loadData();
		bindListeners();
	}
	@Override
	public void loadData() {
		actionBar=getSupportActionBar();//实例化actionBar
		// The header fills the action bar's full width and height and is centred.
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER));
		// The options are passed as a raw bit mask, which replaces all existing display options at
		// once.
		actionBar.setDisplayOptions(16);
		titleView.setText("解约");
	}

	@Override
	public void bindListeners() {
		// The back listener is built with this activity as its argument.
		backButton.setOnClickListener(new BackClickListener(this));//设置返回按钮监听器
		jieyueButton.setOnClickListener(this);//设置解约按钮监听器
	}

	@Override
	public void initViews() {
		// The header is inflated with no parent, so it is not part of the content view. Its
		// buttons are found through headView, not through the activity's findViewById.
		headView=View.inflate(context, R.layout.view_head_default, null);
		backButton=(Button)headView.findViewById(R.id.btn_left);
		titleView=(TextView)headView.findViewById(R.id.tv_title);
		// From here on, lookups search the content layout set in onCreate, so these ids must exist
		// in activity3_xjjieyue.
		jieyueButton=(Button)findViewById(R.id.btn_jieyue);//实例化解约按钮
		patientInfoLayout=(LinearLayout)findViewById(R.id.lay_jiuzhenren_xinxi);//实例化就诊人信息布局
		certTypeLayout=(LinearLayout)findViewById(R.id.lay_zhengjian);//实例化证件类型布局
		certNoLayout=(LinearLayout)findViewById(R.id.lay_zhengjian_hao);//实例化证件号布局
		medicalNoLayout=(LinearLayout)findViewById(R.id.lay_zhengliao_hao);//实例化诊疗账号布局
		medicalCardLayout=(LinearLayout)findViewById(R.id.lay_zhengliao_card);//实例化诊疗卡布局
		bankCardLayout=(LinearLayout)findViewById(R.id.lay_yhk_hao);//实例化银行卡布局
		phoneLayout=(LinearLayout)findViewById(R.id.lay_phone_hao);//实例化手机号布局
		patientNameView=(TextView)findViewById(R.id.tv_jiuzhen_person);//实例化就诊人姓名
		certTypeView=(TextView)findViewById(R.id.tv_zhengjian_leix);//实例化证件类型
		certNoView=(TextView)findViewById(R.id.tv_zhengjian_haoma);//实例化证件号
		medicalAccountView=(TextView)findViewById(R.id.tv_zhengliao_zhanghao);//实例化诊疗账号
		medicalCardNoView=(TextView)findViewById(R.id.tv_zhengliao_kahao);//实例化诊疗卡号
		bankCardNoView=(TextView)findViewById(R.id.tv_yhk_haoma);//实例化银行卡号
		phoneNoView=(TextView)findViewById(R.id.tv_phone_haoma);//实例化手机号
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		default:
			return;
		}
	}

	
    
}
