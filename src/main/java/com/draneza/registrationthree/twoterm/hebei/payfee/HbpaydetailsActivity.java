/*
 * Shows one order's department, amount, key and detail rows from appServices, which
 * HbpayActivity.onItemClick fills before starting this screen. The header's right button is
 * revealed as a pay button and given PayDetailsNextListener, and the left button gets
 * PayDetailsCloseListener. The patientName extra is kept in a package-visible field.
 */
package com.draneza.registrationthree.twoterm.hebei.payfee;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.hebei.adapter.PayDetailAdapter;

/**
 * 订单详情
 */
public class HbpaydetailsActivity extends BaseActivity {
	private ActionBar actionBar;
	private View headView;
	private Button leftButton;
	private Button payButton;
	private TextView titleView;
	private TextView departmentView;
	private TextView clinicView;
	private TextView payAmountView;
	private TextView payDateView;
	private ListView detailListView;
	private PayDetailAdapter detailAdapter;
	String patientName;

	private Context context = this;

	@Override
	public void initViews() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		// The default header's right button serves as the pay action; loadData makes it visible
		// and sets its text.
		payButton = (Button) headView.findViewById(R.id.btn_right);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		departmentView = (TextView) this.findViewById(R.id.tv_departname);
		clinicView = (TextView) this.findViewById(R.id.tv_keshiname);
		payAmountView = (TextView) this.findViewById(R.id.tv_paymoney);
		payDateView = (TextView) this.findViewById(R.id.tv_kaijuriqi);
		detailListView = (ListView) findViewById(R.id.lv_xiangxi);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("订单详情");
		payButton.setVisibility(View.VISIBLE);

		payButton.setText("缴费");

		// appServices.payInfo must already be set by HbpayActivity, or this line throws. A missing
		// key appears as "null".
		clinicView.setText(appServices.payInfo.get("departmentName") + "");
		payAmountView.setText(appServices.payInfo.get("payAmount") + "元");
		// payDateView is filled with the order's payKey, with a missing key shown as null.
		payDateView.setText(appServices.payInfo.get("payKey") + "");

		// The launching intent must carry extras or this throws.
		patientName = (String) getIntent().getExtras().getString("patientName");
		// The rows come from the detail list that HbpayActivity stored for the tapped order.
		detailAdapter = new PayDetailAdapter(context,
				appServices.getPayDetailList());
		detailListView.setAdapter(detailAdapter);
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new PayDetailsCloseListener(this));
		payButton.setOnClickListener(new PayDetailsNextListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews finds its views.
		setContentView(R.layout.activity3_hb_paydetails);
		// 初始化控件
		initViews();
		// 加载界面数据
		loadData();
		// 绑定事件响应
		bindListeners();
	}

}
