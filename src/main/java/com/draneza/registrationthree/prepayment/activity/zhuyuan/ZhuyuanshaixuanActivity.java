/*
 * Date-range filter screen. The finish row defaults to today and the start row to
 * appServices.startDate, and each row opens a DatePickerDialog whose result goes to a listener
 * given this activity. Dates are kept in two formats: queryFormat for values stored in
 * appServices, and displayFormat for the text views. Confirming opens Zhuyuanfeeinquire with no
 * extras.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ZhuyuanshaixuanActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context = this;
	private View headView;
	private Button leftButton;
	private ActionBar actionBar;
	private TextView titleView;
	private LinearLayout startDateLayout;
	private LinearLayout finishDateLayout;
	private Button confirmButton;
	/**
	 * The single d leaves the day unpadded, so day 5 formats as "5" and day 15 as "15", while the
	 * month always has two digits.
	 */
	SimpleDateFormat queryFormat= new SimpleDateFormat("yyyyMMd", java.util.Locale.CHINA);
	/**
	 * Captured when the activity is created, and the finish-date picker always opens on this day
	 * rather than on the date last shown.
	 */
	Calendar today =Calendar.getInstance();
	private Calendar startCalendar = null;
	TextView startDateView;
	TextView finishDateView;
	
	/**
	 * Must already hold a date when moveStartDateBackSixMonths runs, because that method reads it
	 * before writing it.
	 */
	Date selectedDate;
	private Date startDate;
	SimpleDateFormat displayFormat  = new SimpleDateFormat("yyyy-MM-d", java.util.Locale.CHINA);
	/**
	 * Opened from the finish-date row, starting on today, and the picked date goes to
	 * ZhuyuanshaixuanStartDateListener.
	 */
	private void showFinishDatePicker() {
		DatePickerDialog.OnDateSetListener mDateSetListener = new ZhuyuanshaixuanStartDateListener(this);
		DatePickerDialog dialog=new DatePickerDialog(ZhuyuanshaixuanActivity.this, mDateSetListener,today.get(Calendar.YEAR), today.get(Calendar.MONTH),today.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	/**
	 * Moves selectedDate six months earlier and writes it to the start row, and in queryFormat to
	 * both appServices.queryStartDate and appServices.startDate. Calendar.add keeps the day where
	 * it can and clamps it otherwise, so day 31 moved into a 30-day month becomes day 30.
	 */
	final void moveStartDateBackSixMonths() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(selectedDate);
		calendar.add(Calendar.MONTH, -6);
		selectedDate = calendar.getTime();
		startDateView.setText(displayFormat .format(selectedDate));
		appServices.queryStartDate = appServices.startDate = queryFormat.format(selectedDate);
	}

	/**
	 * Opened from the start-date row. It starts at startCalendar, which loadData parses from
	 * appServices.startDate.
	 */
	private void showStartDatePicker() {
		// The chosen date goes to ZhuyuanshaixuanEndDateListener, and startCalendar must already
		// be set by loadData before this line reads it.
		DatePickerDialog.OnDateSetListener mDateSetListener = new ZhuyuanshaixuanEndDateListener(this);
		DatePickerDialog dialog = new DatePickerDialog(ZhuyuanshaixuanActivity.this,
				mDateSetListener, startCalendar.get(Calendar.YEAR),
				startCalendar.get(Calendar.MONTH),
				startCalendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	@Override
	public void initViews() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		startDateLayout = (LinearLayout) findViewById(R.id.lay_start_date);
		finishDateLayout = (LinearLayout) findViewById(R.id.lay_finish_date);
		startDateView = (TextView) findViewById(R.id.tv_start_date);
		finishDateView = (TextView) findViewById(R.id.tv_finish_date);
		confirmButton = (Button) findViewById(R.id.btn_queding);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(-1, -1,
				Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("清单筛选");

		// The finish date defaults to today. The start date defaults to appServices.startDate,
		// which must be in queryFormat.
		Date date=new Date(System.currentTimeMillis());
		String string=displayFormat.format(date);
		// queryDate is reset to today each time the screen loads, whatever range was chosen
		// before.
		appServices.queryDate = queryFormat.format(date);
		finishDateView.setText(string);
		Date aa=null;
		try {
			aa = queryFormat.parse(appServices.startDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String bb=displayFormat.format(aa);
		startDateView.setText(bb);

		SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(bb);
		try {
			// The same string is parsed again to seed startCalendar, which showStartDatePicker
			// opens on.
			Date startDate = queryFormat.parse(appServices.startDate);
			startCalendar = Calendar.getInstance();
			startCalendar.setTime(startDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void bindListeners() {
		startDateLayout.setOnClickListener(this);
		finishDateLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		leftButton
				.setOnClickListener(new ZhuyuanshaixuanCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_inventory_screen);
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_queding:
			// No extras are attached, so this class keeps the chosen dates only in appServices
			// fields.
			Intent intent=new Intent(ZhuyuanshaixuanActivity.this,Zhuyuanfeeinquire.class);
			startActivity(intent);
			break;
		case R.id.lay_start_date:
			showStartDatePicker();
			break;
		case R.id.lay_finish_date:
			showFinishDatePicker();
			break;
		default:
			break;
		}
	}

}
