/*
 * Lets the user pick a start and end date, then opens BJRegisteredListActivity for that range.
 * loadData titles the screen from the department at appServices.departmentIndex. It fills the
 * start with today and the end with seven days later; each date view shows a yyyy-MM-dd text and
 * carries a yyyyMMdd tag. Tapping a date view opens a DatePickerDialog seeded from that view's
 * text, with a QueryDateSetListener that gets the view id. The query button reads the tags,
 * rejects an end before the start or a start before today, and passes the tags as the "startDate"
 * and "endDate" extras.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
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
import java.util.Map;

public class BJQueryRegisteredActivity extends BaseActivity implements View.OnClickListener {

	private static final String logTag = BJQueryRegisteredActivity.class.getSimpleName();

	private Context context = this;

	private ActionBar actionBar;
	private RadioGroup radioGroup;
	private ListView listView;
	private View headView;
	private Button backButton, queryButton;
	private TextView titleView;
	/**
	 * The picker is seeded from each view's dashed text, while the query reads its compact tag, so
	 * any code that sets a new date has to update both.
	 */
	TextView startDateView, endDateView;
	SimpleDateFormat compactDateFormat, dateFormat;
	/**
	 * One shared calendar: loadData leaves it seven days ahead, and showDatePicker resets it with
	 * setTime before reading fields.
	 */
	Calendar c;

	private int todayYear, todayMonth, todayDay, endYear, endMonth, endDay;

	/**
	 * inWhichWindow is the id of the tapped date view; it picks which view's text seeds the dialog
	 * and is handed to QueryDateSetListener.
	 */
	private void showDatePicker(int inWhichWindow) throws ParseException {
		Date date = null;
		switch (inWhichWindow) {
		case R.id.tv_start_date:
			date = DateUtils.parseDashDate(startDateView.getText().toString());
			break;

		case R.id.tv_end_date:
			date = DateUtils.parseDashDate(endDateView.getText().toString());
			break;

		default:
			break;
		}

		c.setTime(date);
		int year = c.get(Calendar.YEAR); // 获取当前年份
		int month = c.get(Calendar.MONTH);// 获取当前月份
		int day = c.get(Calendar.DAY_OF_MONTH);// 获取当日期

		// The month comes from Calendar.MONTH, which counts from zero, the same way
		// DatePickerDialog expects it.
		new DatePickerDialog(context, new QueryDateSetListener(this, inWhichWindow), year, month, day).show();

	}

	@Override
	public void initViews() {
		startDateView = (TextView) findViewById(R.id.tv_start_date);
		endDateView = (TextView) findViewById(R.id.tv_end_date);
		queryButton = (Button) findViewById(R.id.btn);

		headView = View.inflate(context, R.layout.view_head_default, null);

		this.backButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);

	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public void loadData() {

		// 去掉home按钮
		actionBar = getSupportActionBar();
		View offview = headView;
		actionBar.setCustomView(offview, new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		// The title is the "sedepartmentName" value of the departments entry at
		// appServices.departmentIndex, so that index must be set and in range.
		Map<String, String> recordMap = (Map) appServices.getDepartments().get(
				appServices.departmentIndex);

		String pageTitle = recordMap.get("sedepartmentName");
		titleView.setText(pageTitle);

		// yyyyMMdd is the form sent on as extras; yyyy-MM-dd is the form shown and parsed back by
		// parseDashDate.
		compactDateFormat = new SimpleDateFormat("yyyyMMdd");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		c = Calendar.getInstance();

		todayYear = c.get(Calendar.YEAR); // 获取当前年份
		todayMonth = c.get(Calendar.MONTH);// 获取当前月份
		todayDay = c.get(Calendar.DAY_OF_MONTH);// 获取当日期

		startDateView.setText(dateFormat.format(c.getTime()));
		startDateView.setTag(compactDateFormat.format(c.getTime()));

		// Adding to DAY_OF_YEAR carries over month and year ends; for example, a start on 28
		// December gives an end on 4 January of the next year.
		c.add(Calendar.DAY_OF_YEAR, 7);

		endYear = c.get(Calendar.YEAR); // 获取当前年份
		endMonth = c.get(Calendar.MONTH);// 获取当前月份
		endDay = c.get(Calendar.DAY_OF_MONTH);// 获取当日期

		endDateView.setText(dateFormat.format(c.getTime()));
		endDateView.setTag(compactDateFormat.format(c.getTime()));
	}

	@Override
	public void bindListeners() {
		queryButton.setOnClickListener(this);
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.tv_start_date:
			try {
				showDatePicker(R.id.tv_start_date);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			break;

		case R.id.tv_end_date:

			try {
				showDatePicker(R.id.tv_end_date);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			break;

		case R.id.btn_left:// 上一页

			finish();
			break;
		case R.id.btn:// 查询
			String startDate = (String) startDateView.getTag();// 开始日期
			String endDate = (String) endDateView.getTag();// 结束日期

			try {
				// An end date that isDefore the start date stops the query with a message.
				if (DateUtils.isBefore(endDate, startDate)) {
					DialogUtils.showMessageOk(context, "起始日期不能晚于结束日期");
					return;
				}

				// The start is compared with this moment one day back. If the parsed start falls
				// at midnight, today's date passes and yesterday's fails, because midnight
				// yesterday is not after the same time yesterday.
				Date d = DateUtils.parseCompactDate(startDate);
				Calendar c = Calendar.getInstance();
				c.add(Calendar.DAY_OF_YEAR, -1);
				if (!d.after(c.getTime())) {
					DialogUtils.showMessageOk(context, "起始日期不能早于今天");
					return;
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}

			Intent intent = new Intent(context, BJRegisteredListActivity.class);
			// The extras are the compact yyyyMMdd tags, which the list screen passes on unchanged
			// as startDay and endDay.
			intent.putExtra("startDate", (String) startDateView.getTag());
			intent.putExtra("endDate", (String) endDateView.getTag());
			this.startActivity(intent);

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bj_query_registered);
		// initViews must run before loadData and bindListeners, which use the views it finds.
		initViews();
		loadData();
		bindListeners();
	}
}
