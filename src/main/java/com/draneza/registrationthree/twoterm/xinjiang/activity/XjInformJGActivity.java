/*
 * Confirmation screen for a finished edit: it reads seven strings from the launching intent's
 * extras and shows each in its own TextView, under a header titled "修改成功". XjInformationActivity
 * fills these extras under the keys name, cardtype, idenno, patientId, cardnum, cardNo and phone,
 * so a key must be changed in both places together. onCreate runs setContentView, initViews,
 * loadData and bindListeners in that order, because each step uses views found by the one before
 * it.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

public class XjInformJGActivity extends BaseActivity {
	private TextView patientNameView;
	private TextView idTypeView;
	private TextView idNumberView;
	private TextView patientIdView;
	private TextView cardNumView;
	private TextView bankCardView;
	private TextView phoneView;
	
	private TextView   titleView;
	private View     headView;
	private Button   backButton;

	private ActionBar actionBar; 

	private Context  context = this;
	
	@Override
	public void initViews() {
		
        this.headView = View.inflate(this.context, R.layout.view_head_default, null);
        
        this.backButton = (Button) this.headView.findViewById(R.id.btn_left);
        this.titleView  = (TextView)this.headView.findViewById(R.id.tv_title);
        
        this.patientNameView  = (TextView) this.findViewById(R.id.tv_jiuzhen_person);//就诊人
        this.idTypeView       = (TextView) this.findViewById(R.id.tv_zhengjian_leix);//证件类型
        this.idNumberView     = (TextView) this.findViewById(R.id.tv_zhengjian_haoma);//证件号码
        this.patientIdView    = (TextView) this.findViewById(R.id.tv_zhengliao_zhanghao);//诊疗账号
        this.cardNumView      = (TextView) this.findViewById(R.id.tv_zhengliao_kahao);//诊疗卡号
        this.bankCardView     = (TextView) this.findViewById(R.id.tv_yhk_haoma);
        this.phoneView        = (TextView) this.findViewById(R.id.tv_phone_haoma);
	}
	
	@Override
	public void loadData() {
		this.actionBar = getSupportActionBar();
        this.actionBar.setCustomView(this.headView, new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,17));
        this.actionBar.setDisplayOptions(0x10);//显示自定义视图的重要部分
		
        this.titleView.setText("修改成功");
        this.backButton.setBackgroundResource(R.drawable.btn_fanhui_selector);
		// The cast requires the back button's parent in view_head_default to be a RelativeLayout.
		// The sizes are raw pixels, not dp. setMargins takes left, top, right, bottom, so only a
		// 10-pixel left margin is set.
		RelativeLayout.LayoutParams backButtonLP = 
				(RelativeLayout.LayoutParams)this.backButton.getLayoutParams();
		backButtonLP.height = 50;
		backButtonLP.width = 50;
		backButtonLP.setMargins(10, 0, 0, 0);
        // getExtras returns non-null only when the launcher put extras. A missing key makes
        // getString return null, and setText(null) leaves that view empty.
        Bundle bundle = this.getIntent().getExtras();
        //获取传递过来的信息
        String name = bundle.getString("name");
        String cardtype=bundle.getString("cardtype");
        String idenno=bundle.getString("idenno");
        String patientId=bundle.getString("patientId");
        String cardnum=bundle.getString("cardnum");
        String cardNo=bundle.getString("cardNo");
        String phone=bundle.getString("phone");
        
        patientNameView.setText(name);
		idTypeView.setText(cardtype);
		idNumberView.setText(idenno);
		patientIdView.setText(patientId);
		cardNumView.setText(cardnum);
		bankCardView.setText(cardNo);
		phoneView.setText(phone);
	}
	@Override
	public void bindListeners() {
		this.backButton.setOnClickListener(new InformJGFinishListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity3_xj_informjg);
		this.initViews();
		this.loadData();
		this.bindListeners();
	}
}
