/*
 * Lets the user pick a date range and opens HNFilterResultActivity with it. loadData sets the end
 * date to today and the start date to three months earlier. Each date view shows yyyy-MM-dd text
 * and carries a yyyyMMdd string as its tag. A tap on a date opens a DatePickerDialog seeded from
 * the shown text, and its FilterDateSetListener receives this activity and the view id. Search
 * checks the two tags and, if they are in order, sends them as extras.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.utils.DateUtils;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HNRecordFilterAcitivity extends BaseActivity implements OnClickListener{
	private static final String TAG=HNRecordFilterAcitivity.class.getSimpleName();
	private View headView;
	private Button leftButton;
	private TextView titleView;
	private ActionBar actionBar;
	
	/**
	 * The text is for display only; the search reads the tag, so any change of date has to update
	 * both.
	 */
	TextView startDateView;
	TextView endDateView;
	
	private Button searchButton;
	SimpleDateFormat displayFormat;
	SimpleDateFormat tagFormat;
	/**
	 * Shared and reused. loadData moves it back three months, and showDatePicker resets it to the
	 * parsed date each time.
	 */
	Calendar calendar;
	
	private int year;
	/**
	 * Zero-based like Calendar.MONTH, so January is 0.
	 */
	private int month;
	private int day;
	
	private int startYear;
	private int startMonth;
	private int startDay;
	
	private Context context = this;

	/**
	 * The shown dash-formatted text is parsed, not the tag. A parse failure is passed up to
	 * onClick, which prints it, and no dialog appears.
	 */
	private void showDatePicker(int viewId) throws ParseException {
		Date date = null;
		switch (viewId) {
		case R.id.tv_start:
			date = DateUtils.parseDashDate(startDateView.getText().toString());
			break;
		case R.id.tv_end:
			date = DateUtils.parseDashDate(endDateView.getText().toString());
			break;
		}
		
		calendar.setTime(date);

		int initYear = calendar.get(Calendar.YEAR);
		// Kept zero-based, which is what DatePickerDialog expects for its month argument.
		int initMonth = calendar.get(Calendar.MONTH);
		int initDay = calendar.get(Calendar.DATE);

		DatePickerDialog datePickerDialog = new DatePickerDialog(context,
				new FilterDateSetListener(this, viewId), initYear, initMonth, initDay);
		datePickerDialog.show();
	}

	@Override
	public void initViews() {
		startDateView = (TextView) findViewById(R.id.tv_start);
		endDateView = (TextView) findViewById(R.id.tv_end);
		searchButton = (Button) findViewById(R.id.btn);
		
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView,new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("预约记录筛选");
		
		displayFormat = new SimpleDateFormat("yyyy-MM-dd");
		tagFormat = new SimpleDateFormat("yyyyMMdd");
		
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DATE);
		
		// Today is written in both forms before the calendar is moved back.
		endDateView.setText(displayFormat.format(calendar.getTime()));
		endDateView.setTag(tagFormat.format(calendar.getTime()));
		
		// Calendar clamps the day when the target month is shorter; for example, 31 May minus
		// three months gives the last day of February.
		calendar.add(Calendar.MONTH, -3);
		startYear = calendar.get(Calendar.YEAR);
		startMonth = calendar.get(Calendar.MONTH);
		startDay = calendar.get(Calendar.DATE);
		
		startDateView.setText(displayFormat.format(calendar.getTime()));
		startDateView.setTag(tagFormat.format(calendar.getTime()));
	}

	@Override
	public void bindListeners() {
		endDateView.setOnClickListener(this);
		startDateView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn:
				String startDate = (String) startDateView.getTag();
				String endDate = (String) endDateView.getTag();
				
				try {
					// The tags are compared as compact strings; if isBefore rejects the pair, a
					// message is shown and nothing is launched.
					if (!DateUtils.isBefore(startDate, endDate)) {
						DialogUtils.showMessageOk(context, "起始日期不能晚于结束日期");
						return;
					}
					
					Date date = DateUtils.parseCompactDate(endDate);
					// The end date is compared with the current moment, so an end date later than
					// today is refused.
					if (date.after(new Date())) {
						DialogUtils.showMessageOk(context, "结束日期不能晚于今天");
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				Intent intent = new Intent();
				intent.setClass(context, HNFilterResultActivity.class);
				// HNFilterResultActivity receives both dates in yyyyMMdd form.
				intent.putExtra("startDate", startDate);
				intent.putExtra("endDate", endDate);
				startActivity(intent);
				break;
	
			case R.id.tv_start:
				try {
					showDatePicker(R.id.tv_start);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			case R.id.tv_end:
				try {
					showDatePicker(R.id.tv_end);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			case R.id.btn_left:
				this.finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hn_record_filter);
		
		// loadData fills the views found in initViews, and the listeners are attached last.
		initViews();
		loadData();
		bindListeners();
	}

}
