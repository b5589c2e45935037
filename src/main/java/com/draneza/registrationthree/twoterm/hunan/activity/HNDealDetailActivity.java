/*
 * Shows one payment record read-only. The record comes from the order list when the "where" extra
 * equals the simple name of HNFilterResultActivity, and from the deal list otherwise. Its date,
 * time, amount, masked card, channel and status are formatted into labels. The back button closes
 * the screen through DealDetailCloseListener.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.utils.CardNumberMasker;
import com.draneza.common.utils.DateUtils;
import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class HNDealDetailActivity extends BaseActivity {
	private static final String TAG = HNDealDetailActivity.class.getSimpleName();
	private ActionBar actionBar;
	private View headView;
	private Button leftButton;
	private TextView titleView;
	private TextView dealDateView;
	private TextView dealTimeView;
	private TextView feeView;
	private TextView bankView;
	private TextView accountNoView;
	private TextView accountView;
	private TextView channelView;
	private TextView statusView;
	
	private Map<String, Object> detailMap;
	
	private Context context = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hn_deal_detail);
		initViews();
		loadData();
		bindListeners();
	}
	@Override
	public void initViews() {
		dealDateView = (TextView) findViewById(R.id.tv_deal_date);
		dealTimeView = (TextView) findViewById(R.id.tv_deal_time);
		feeView = (TextView) findViewById(R.id.tv_deal_fee);
		bankView = (TextView) findViewById(R.id.tv_bank);
		accountNoView = (TextView) findViewById(R.id.tv_account_no);
		accountView = (TextView) findViewById(R.id.tv_account);
		channelView = (TextView) findViewById(R.id.tv_channel);
		statusView = (TextView) findViewById(R.id.tv_statu);
		
		// The header is built in initViews so loadData can attach it as the custom view.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	@SuppressLint("SimpleDateFormat")
	@Override
	public void loadData() {
		actionBar = this.getSupportActionBar();
		actionBar.setCustomView(this.headView, new ActionBar.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		
		titleView.setText("交易详情");
		
		final String simpleName = HNFilterResultActivity.class.getSimpleName();
		
		// The null check lets a launch without the extra fall to the deal list; both lists are
		// indexed by positions stored in appServices.
		if(getIntent().getStringExtra("where") != null && simpleName.equals(getIntent().getStringExtra("where"))){
			detailMap = (Map<String, Object>)appServices.getOrderList().get(appServices.orderPosition);
		}else{
			detailMap = (Map<String, Object>)appServices.getDealList().get(appServices.dealPosition);
		}

		try{
			// transDt is converted from the compact form to the dashed form.
			dealDateView.setText(DateUtils.compactToDashDate((String)detailMap.get("transDt")));
			// A ParseException from either DateUtils call jumps to the catch, leaving every later
			// label at its layout default.
			Date parsed = DateUtils.parseTimeOfDay((String)detailMap.get("transTm"));
			SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
			dealTimeView.setText(format.format(parsed));
			// Every minus sign is removed, so "-100.00" is shown as "100.00元".
			feeView.setText(((String)detailMap.get("chargeAmount")).replace("-", "")+"元");
			bankView.setText(CardNumberMasker.mask((String) detailMap.get("cardNo")));
			accountNoView.setText((String)detailMap.get("trmtNo"));
			// Codes "1" to "5" each set a label; any other value, or null, leaves the channel view
			// as the layout defines it.
			String tranChannel = (String)detailMap.get("tranChannel");
			if("1".equals(tranChannel)){
				channelView.setText("柜台");
			}
			if("2".equals(tranChannel)){
				channelView.setText("自助");
			}
			if("3".equals(tranChannel)){
				channelView.setText("医院自助");
			}
			if("4".equals(tranChannel)){
				channelView.setText("网银");
			}
			if("5".equals(tranChannel)){
				channelView.setText("手机客户端");
			}
			// Only "0" reads as success; every other value, including null, shows failure.
			statusView.setText("0".equals((String)detailMap.get("dealState")) ? "成功" : "失败");

		}catch(ParseException ex){
			ex.printStackTrace();
		}
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new DealDetailCloseListener(this));
	}

}
