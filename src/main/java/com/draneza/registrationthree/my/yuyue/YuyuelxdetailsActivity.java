/*
 * Shows the details of the appointment held in appServices.selectedRecord and offers a button
 * leading to the cancel screen. loadData fills the labels straight from that map. It turns the
 * compact visit date into the dashed form and adds a label for the time-of-day code. It then sets
 * the cancel button's state from the refundFlag and refunded values. onCreate must set the content
 * view before initViews so that the findViewById lookups succeed. A tap on the cancel button opens
 * CancelYuyuelxActivity, which reads the same selectedRecord.
 */
package com.draneza.registrationthree.my.yuyue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class YuyuelxdetailsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Both formats are static, so every instance shares them; visitDate arrives as eight digits
	 * and is shown with dashes between year, month and day.
	 */
	public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private View headView =null;
	private Button leftButton = null;
	private TextView titleView =null;
	private TextView clientNameText = null;
	private TextView documentNoText = null;
	private TextView doctorNameText = null;
	private TextView medicalIdText = null;
	private TextView patientNameText = null;
	private TextView bankCardText = null;
	private TextView zhenliaoCardText = null;
	private Button cancelButton = null;

	private Context context = this;
	private ActionBar actionBar = null;
	
	@Override
	public void initViews() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		
		clientNameText = (TextView) findViewById(R.id.tv_lxclient_name);
		documentNoText = (TextView) findViewById(R.id.tv_lxdocument_no);
		doctorNameText = (TextView) findViewById(R.id.tv_lxdoto_name);
		medicalIdText = (TextView) findViewById(R.id.tv_lxmedical_id);
		patientNameText = (TextView) findViewById(R.id.tv_lxpatient_name);
		bankCardText = (TextView) findViewById(R.id.tv_lxbank_card);
		zhenliaoCardText= (TextView) findViewById(R.id.tv_lxzhenliao_card);
		
		cancelButton = (Button) findViewById(R.id.btn_lxcancel);
	}
	
	@Override
	public void loadData() {
		appServices.activityStack.add(this);
		
		// 获取默认actionbar
		actionBar = getSupportActionBar();
		// 实例化自定义actionbar并将其设为展示
		actionBar.setCustomView(headView,new ActionBar.LayoutParams(
		ActionBar.LayoutParams.MATCH_PARENT,
		ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		
		// 使自定义actionbar生效
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
		titleView.setText("预约详情");
		clientNameText.setText((CharSequence)appServices.selectedRecord.get("hospitalName"));
		documentNoText.setText((CharSequence)appServices.selectedRecord.get("levelName"));
		doctorNameText.setText((CharSequence)appServices.selectedRecord.get("doctorName"));
		// This label always shows fixed text and is never read from the record.
		medicalIdText.setText("暂无");

		Date date = null;
		String dateStr;
		try {
			dateStr = (String)appServices.selectedRecord.get("visitDate");
			// A missing visitDate, or one that fails to parse, leaves date null, and the date part
			// of the text is then empty.
			if (dateStr != null) {
				date= compactDateFormat.parse(dateStr);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		String timeRegion = (String)appServices.selectedRecord.get("timeRegion");
		// Codes 1 to 5 become a label with two leading spaces that separate it from the date; any
		// other value is appended as it is, and a null value appends "null".
		if ("1".equals(timeRegion)){
			timeRegion = "  上午";
		} else if ("2".equals(timeRegion)){
			timeRegion = "  下午";
		} else if ("3".equals(timeRegion)){
			timeRegion = "  夜间";
		} else if ("4".equals(timeRegion)){
			timeRegion = "  全天";
		} else if ("5".equals(timeRegion)){
			timeRegion = "  白天";
		}
		String dateText = date != null ? dateFormat.format(date) : "";
		patientNameText.setText(dateText + timeRegion);
		
		bankCardText.setText((CharSequence)appServices.selectedRecord.get("name"));
		zhenliaoCardText.setText((CharSequence)appServices.selectedRecord.get("remark"));

		// A record with refundFlag "0" and refunded "0" can be cancelled, refundFlag "1" with
		// refunded "0" hides the button, and refunded "1" shows a greyed, disabled button. Any
		// other pair leaves the button as the layout defines it. The comparisons use equals on
		// strings, so a non-String value never matches.
		if ("0".equals(appServices.selectedRecord.get("refundFlag"))
			&& "0".equals(appServices.selectedRecord.get("refunded"))){
			
			cancelButton.setText("取消预约");
		} else if ("1".equals(appServices.selectedRecord.get("refundFlag")) 
			&& "0".equals(appServices.selectedRecord.get("refunded"))){
			cancelButton.setVisibility(View.GONE);
		} else if ("1".equals(appServices.selectedRecord.get("refunded"))) {
			
			cancelButton.setText("已取消");
			cancelButton.setBackgroundResource(R.drawable.image_button_g);
			cancelButton.setEnabled(false);
		}
		appServices.activityStack.add(this);
	}		
	
	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				YuyuelxdetailsActivity.this.finish();
			}
		});
		// Taps on the cancel button are handled by this activity's onClick, which switches on the
		// view id.
		cancelButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_yuyue_lvxian);
		
        initViews();
        
        loadData();

        bindListeners();
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
			case R.id.btn_lxcancel:{
				// CancelYuyuelxActivity takes its hospitalId and orderId from the same
				// appServices.selectedRecord shown here.
				startActivity(new Intent(this, CancelYuyuelxActivity.class));
				break;
			}
		}
	}
}
