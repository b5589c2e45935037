/*
 * Shows a confirmation screen for paying a registration fee. onCreate sets the layout and then
 * calls initViews, loadData and bindListeners in that order. initViews finds the views and
 * inflates the custom header, which loadData then fills and installs in the action bar. Most
 * values shown come from the launching intent's extras. The doctor title and the admission date
 * are read from the schedule map held in appServices.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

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

/**
 * 新疆交易确认界面
 *
 */
public class XjtradeaffirmActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Refers to this activity and is used to inflate the header view.
	 */
	private Context context = this;
	private View headView;
	private Button btnLeft;
	private TextView mTvTitle;
	private ActionBar mActionBar;
	/**
	 * Text views of the confirmation layout, one per displayed field, all assigned in initViews.
	 */
	private TextView patientNameView,shouldFeeView,hospitalNameView,outpatientNameView,
	doctorNameView,rankOutcallView,haoyuanSurplusView,jiuzhenDateView,jiuzhenPersonView,
	bankCardView,jiuzhenCardView,registerPhoneView;
	private Button payButton;
	/**
	 * Reads the schedule's admitTime, which is expected as year, month and day digits with no
	 * separators.
	 */
	public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Formats the parsed admission date with dashes for display.
	 */
	public static SimpleDateFormat dashDateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	public void initViews() {
		// The header is inflated without a parent because loadData attaches it to the action bar
		// as a custom view rather than to the content layout.
		headView = View.inflate(context, R.layout.view_head_default, null);
		btnLeft = (Button) headView.findViewById(R.id.btn_left);
		mTvTitle = (TextView) headView.findViewById(R.id.tv_title);
		
		// These lookups search the content view, so setContentView must run before initViews, as
		// it does in onCreate.
		patientNameView=(TextView) findViewById(R.id.tv_patient_name);
		shouldFeeView=(TextView) findViewById(R.id.tv_should_fee);
		hospitalNameView=(TextView) findViewById(R.id.tv_hospital_names);
		outpatientNameView=(TextView) findViewById(R.id.tv_outpatient_names);
		doctorNameView=(TextView) findViewById(R.id.tv_doctor_names);
		rankOutcallView=(TextView) findViewById(R.id.tv_rank_outcall);
		haoyuanSurplusView=(TextView) findViewById(R.id.tv_haoyuan_surplus);
		jiuzhenDateView=(TextView) findViewById(R.id.tv_jiuzhen_date);
		jiuzhenPersonView=(TextView) findViewById(R.id.tv_jiuzhen_person);
		bankCardView=(TextView) findViewById(R.id.tv_bank_card);
		jiuzhenCardView=(TextView) findViewById(R.id.tv_jiuzhen_card);
		registerPhoneView=(TextView) findViewById(R.id.tv_registert_phong);
		payButton=(Button) findViewById(R.id.btn_registera_pay);
	}

	@Override
	public void loadData() {
		mActionBar = getSupportActionBar();
		// MATCH_PARENT in both directions lets the header fill the action bar. Passing only
		// DISPLAY_SHOW_CUSTOM to setDisplayOptions turns off the default title and home display.
		mActionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		mTvTitle.setText("");
		
		Intent intent=getIntent();
		// Without extras nothing below runs, and every field keeps the text it has in the layout.
		if(intent.getExtras()!=null){
			Bundle bundle=intent.getExtras();
			// Each extra is cast to String. A missing key gives null, and a value of another type
			// under these keys throws ClassCastException.
			String hospitalName=(String) bundle.get("hospitalName");
			String departmentName=(String) bundle.get("departmentName");
			String doctorName=(String) bundle.get("doctorName");
			String availableNum=(String) bundle.get("availableNum");
			bundle.get("admitTime");
			bundle.get("admitSeg");
			
			
			String customerName=(String) bundle.get("customerName");
			String encryptCardNo=(String) bundle.get("encryptCardNo");
			String telNo=(String) bundle.get("telNo");
			String totalFee=(String) bundle.get("totalFee");
			bundle.get("changeFlag");
			bundle.get("orderId");
			String medicalAccountNo=(String) bundle.get("medicalAccountNo");
			
			// String concatenation prints a null name or fee as the text null.
			patientNameView.setText("为"+customerName+"支付挂号费用");//患者姓名
			shouldFeeView.setText("￥"+totalFee);//费用
			hospitalNameView.setText(hospitalName);//就诊医院
			outpatientNameView.setText(departmentName);//就诊科室
			doctorNameView.setText(doctorName);//就诊医生
			// The doctor title comes from appServices.selectedSchedule, not from the extras.
			// Appending an empty string turns any value, null included, into text.
			rankOutcallView.setText(appServices.selectedSchedule.get("doctorTitle")+"");//医生级别
			haoyuanSurplusView.setText(availableNum);//余号
			// date stays null when admitTime is absent or cannot be parsed, and the date view then
			// shows an empty string.
			Date date = null;
			try {
				String admitTime = (String) appServices.selectedSchedule.get("admitTime");
				// The null check keeps null away from parse. Text that cannot be read as yyyyMMdd
				// raises ParseException, which the catch below handles.
				date = admitTime == null ? null : compactDateFormat.parse(admitTime);
			} catch (ParseException e) {
				// A parse failure is only logged, which leaves date null.
				e.printStackTrace();
			}
			// Reformats the value as yyyy-MM-dd, so an eight-digit admitTime is shown as the same
			// day with dashes.
			String admitTime1 = date == null ? "" : dashDateFormat.format(date);
			
			jiuzhenDateView.setText(admitTime1);//就诊日期
			jiuzhenPersonView.setText(customerName);//就诊人
			bankCardView.setText(encryptCardNo);//银行卡号
			jiuzhenCardView.setText(medicalAccountNo);//就诊卡号
			registerPhoneView.setText(telNo);//手机号
		}
	}

	@Override
	public void bindListeners() {
		// The header's left button finishes this activity through TradeaffirmFinishListener. Pay
		// button clicks go to this activity's own onClick.
		btnLeft.setOnClickListener(new TradeaffirmFinishListener(this));
		payButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_xjregistera_pay);
		// The order matters: initViews assigns the views that loadData writes to, and
		// bindListeners needs btnLeft and payButton to be set.
		initViews();
		loadData();
		bindListeners();
	}

}
