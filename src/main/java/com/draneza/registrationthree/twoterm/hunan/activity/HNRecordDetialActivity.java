/*
 * Shows one appointment record, read-only. loadData picks the record map from one of two lists
 * shared through appServices, depending on the "where" extra, then copies the map's fields into
 * text views. Along the way it turns the channel and deal-state codes into labels, masks the bank
 * card number and converts the two dates for display. Every caller must therefore set the matching
 * index in appServices before starting this activity.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.utils.CardNumberMasker;
import com.draneza.common.utils.DateUtils;
import com.draneza.registrationthree.R;

import java.util.Map;

public class HNRecordDetialActivity extends BaseActivity {

	private TextView patientView;
	private TextView noView;
	private TextView channelView;
	private TextView accountView;
	private TextView bankView;
	private TextView dealDateView;
	private TextView registeredDateView;
	private TextView departmentView;
	private TextView typeView;
	private TextView levelView;
	private TextView phoneView;
	private TextView statusView;
	
	private View headView;
	private Button leftButton;
	private TextView titleView;
	private ActionBar actionBar;
	/**
	 * One record as a map of server field names to values. It is taken from appServices and never
	 * changed here.
	 */
	private Map<String, Object> recordMap;
	private Context context = this;

	@Override
	public void initViews() {
		patientView = (TextView) findViewById(R.id.tv_patient);
		noView = (TextView) findViewById(R.id.tv_no);
		channelView = (TextView) findViewById(R.id.tv_channel);
		accountView = (TextView) findViewById(R.id.tv_account);
		bankView = (TextView) findViewById(R.id.tv_bank);
		dealDateView = (TextView) findViewById(R.id.tv_deal_date);
		registeredDateView = (TextView) findViewById(R.id.tv_registered_date);
		departmentView = (TextView) findViewById(R.id.tv_department);
		typeView = (TextView) findViewById(R.id.tv_type);
		levelView = (TextView) findViewById(R.id.tv_level);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		statusView = (TextView) findViewById(R.id.tv_statu);
		
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView,new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText(R.string.operator_detail);
		
		String filter = HNFilterResultActivity.class.getSimpleName();
		// When the "where" extra equals HNFilterResultActivity's simple name, the record comes
		// from getRecords() at selectedRecordIndex. A missing or different extra reads
		// getRecordList() at recordPosition instead.
		if (getIntent().getStringExtra("where") != null && filter.equals(getIntent().getStringExtra("where"))) {
			recordMap = (Map) appServices.getRecords().get(appServices.selectedRecordIndex);
		} else {
			recordMap = (Map) appServices.getRecordList().get(appServices.recordPosition);
		}
		
		noView.setText((String) recordMap.get("asRowid"));
		// The patient name comes from the session, not from the record.
		patientView.setText(appServices.patientName);
		// Codes 1 to 5 become counter, self-service, hospital self-service, online banking and
		// mobile client. Any other or missing value leaves the view's text as the layout set it.
		String channel = (String) recordMap.get("tranChannel");
		if ("1".equals(channel)) {
			channelView.setText("柜台");
		}
		if ("2".equals(channel)) {
			channelView.setText("自助");
		}
		if ("3".equals(channel)) {
			channelView.setText("医院自助");
		}
		if ("4".equals(channel)) {
			channelView.setText("网银");
		}
		if ("5".equals(channel)) {
			channelView.setText("手机客户端");
		}
		// The account line shows the session's medicalCardNo, whichever record is being viewed.
		accountView.setText(appServices.medicalCardNo);
		// A missing or empty cardNo shows "none yet" (暂无); otherwise the number is shown masked.
		bankView.setText(TextUtils.isEmpty((String) recordMap.get("cardNo")) ? "暂无" : CardNumberMasker.mask((String) recordMap.get("cardNo")));
		// Both dates share one try, so if converting transDt throws, orderDt is left unset as
		// well.
		try {
			dealDateView.setText(DateUtils.compactToDashDate((String) recordMap.get("transDt")));
			registeredDateView.setText(DateUtils.compactToDashDate((String) recordMap.get("orderDt")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		departmentView.setText((String) recordMap.get("areaDesc"));
		typeView.setText((String) recordMap.get("markDesc"));
		levelView.setText((String) recordMap.get("sessionType"));
		phoneView.setText((String) recordMap.get("tel"));
		// Only a dealState of exactly "0" reads as success; any other value, including a missing
		// one, reads as failure.
		statusView.setText("0".equals((String) recordMap.get("dealState")) ? "成功" : "失败");
	}

	@Override
	public void bindListeners() {
		// The back button's listener is given this activity.
		leftButton.setOnClickListener(new RecordDetailCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hn_record_detail);
		
		// loadData writes into the views and header found here, so it must run after initViews.
		initViews();
		loadData();
		bindListeners();
	}

}
