/*
 * Shows the result of a completed prepayment: the amount from the "amount" extra, the patient
 * details and balance held in appServices, and a note that an SMS went to the stored phone number.
 * The head view becomes the action bar's custom view, with its right button hidden.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

public class Zhuyuanpayfinish extends BaseActivity {
	private Context context=this;
	private View headView;
	private Button leftButton;
	private ActionBar actionBar;
	private TextView titleView;
	private TextView resultView;
	private TextView clientNameView;
	private TextView documentNoView;
	private TextView phoneView;
	private TextView departmentView;
	private TextView dateView;
	private TextView balanceView;
	private TextView noteView;
	private Button rightButton;
	@Override
	public void initViews() {
		headView=View.inflate(context, R.layout.view_head_default, null);
		leftButton=(Button) headView.findViewById(R.id.btn_left);
		titleView=(TextView) headView.findViewById(R.id.tv_title);
		rightButton=(Button) headView.findViewById(R.id.btn_right);
		resultView=(TextView) findViewById(R.id.tv_sichuan_yujiaojing);
		clientNameView=(TextView) findViewById(R.id.tv_client_name);
		documentNoView=(TextView) findViewById(R.id.tv_document_no);
		phoneView=(TextView) findViewById(R.id.tv_phone);
		departmentView=(TextView) findViewById(R.id.tv_sichuan_keshi);
		dateView=(TextView) findViewById(R.id.tv_sichuan_riqi);
		balanceView=(TextView) findViewById(R.id.tv_shichuan_yue);
		noteView=(TextView) findViewById(R.id.tv_phone_note);
	}

	@Override
	public void loadData() {
			actionBar=getSupportActionBar();
			actionBar.setCustomView(headView, new ActionBar.LayoutParams(-1,-1,Gravity.CENTER));
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			titleView.setText("支付结果");
			rightButton.setVisibility(View.GONE);
			leftButton.setOnClickListener(new ZhuyuanpayfinishCloseListener(Zhuyuanpayfinish.this));
			String aa= getIntent().getStringExtra("amount");
			// The extra is inserted as received, so an amount of "500" reads "充值金额500元" here.
			resultView.setText("充值成功，充值金额"+aa+"元");
			clientNameView.setText(appServices.customerName);
			documentNoView.setText(appServices.idenNo);
			phoneView.setText(appServices.cellPhone);
			departmentView.setText(appServices.departmentName);
			dateView.setText(appServices.admissionDate);
			balanceView.setText(appServices.prepaidAmount);
			noteView.setText("接收短信信息已发送至："+appServices.cellPhone);
	}

	@Override
	public void bindListeners() {
		// onCreate runs this after loadData, so this listener replaces the
		// ZhuyuanpayfinishCloseListener set there, because a view keeps only its most recent click
		// listener.
		leftButton.setOnClickListener(new ZhuyuanpayfinishHomeListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before initViews, whose lookups search this layout.
		setContentView(R.layout.activity3_zhuyuan_payfinish);
		initViews();
		loadData();
		bindListeners();
	}
}
