/*
 * Builds a six-week month grid. buildDays lists 42 consecutive dates starting from a Sunday before
 * the 1st of the calendar's month, and getView makes a new cell per date with its day number and a
 * "今天" label on today. Background priority rises from bookable days to today to the date given to
 * setSelectedDate, and dates outside the month use the noMonth colour. Today and the bookable days
 * are fixed when the adapter is built.
 */
package com.draneza.registrationthree.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarAdapter extends BaseAdapter {

	Resources resources;

	private Date bookableDay1;
	private Date bookableDay2;
	private Date bookableDay3;
	private Date bookableDay4;
	private Date bookableDay5;
	private Date bookableDay6;
	private Date bookableDay7;

	private Calendar calendar = Calendar.getInstance();
	private Activity activity;
	private Calendar selectedCalendar = null;
	private Calendar today = Calendar.getInstance();
	/**
	 * The month of the 1st, set by rewindToWeekStart; getView greys out dates whose month differs.
	 */
	private int currentMonth = 0;

	private boolean bookableEnabled = false;

	ArrayList<java.util.Date> days;

	public CalendarAdapter(Activity activity) {
		this.activity = activity;
		resources = this.activity.getResources();

		days = buildDays();
		setBookableDays(true);
	}

	public CalendarAdapter(Activity activity, Calendar calendar) {
		// The caller's Calendar is stored, not copied, so building the grid moves that object too.
		this.calendar = calendar;
		this.activity = activity;
		resources = this.activity.getResources();

		days = buildDays();
		setBookableDays(true);
	}

	/**
	 * Compares year, month and day in the default time zone and ignores the time of day; a null
	 * first argument throws.
	 */
	private Boolean isSameDay(Date bookableDay, Date date) {
		// 判断年月日是否相等
		if (bookableDay.getYear() == date.getYear()
				&& bookableDay.getMonth() == date.getMonth()
				&& bookableDay.getDate() == date.getDate()) {
			return true;
		} else {
			return false;
		}
	}

	private void rewindToWeekStart() {
		calendar.set(Calendar.DATE, 1);
		currentMonth = calendar.get(Calendar.MONTH);
		// Example: a Wednesday 1st gives aux 4 - 2 = 2, stepping back to Monday. A Sunday 1st
		// gives -1, which is replaced by 6, so the step goes back six days to the Monday before.
		int aux = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
		if (aux < 0)
			aux = 6;
		calendar.add(Calendar.DAY_OF_WEEK, -aux);
		// One more day back makes the grid start on a Sunday, one to seven days before the 1st.
		calendar.add(Calendar.DATE, -1);
	}

	private void highlightDay(LinearLayout v, java.util.Date date) {
		if (isSameDay(bookableDay1, date) || isSameDay(bookableDay2, date)
				|| isSameDay(bookableDay3, date)
				|| isSameDay(bookableDay4, date)
				|| isSameDay(bookableDay5, date)
				|| isSameDay(bookableDay6, date)
				|| isSameDay(bookableDay7, date)) {
			v.setBackgroundColor(resources.getColor(R.color.selected));
		}
	}

	private void setBookableDays(boolean bookableEnabled) {

		this.bookableEnabled = bookableEnabled;

		if (bookableEnabled) {
			// 设置可放号的日期
			Calendar cal = Calendar.getInstance();
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			// Example: at 14:00 on the 10th the bookable days are the 12th to the 18th; at 09:00
			// they are the 11th to the 17th.
			if (hour >= 12) {
				cal.add(Calendar.DAY_OF_MONTH, 2);
				bookableDay1 = cal.getTime();
			} else {
				cal.add(Calendar.DAY_OF_MONTH, 1);
				bookableDay1 = cal.getTime();
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);
			bookableDay2 = cal.getTime();
			cal.add(Calendar.DAY_OF_MONTH, 1);
			bookableDay3 = cal.getTime();
			cal.add(Calendar.DAY_OF_MONTH, 1);
			bookableDay4 = cal.getTime();
			cal.add(Calendar.DAY_OF_MONTH, 1);
			bookableDay5 = cal.getTime();
			cal.add(Calendar.DAY_OF_MONTH, 1);
			bookableDay6 = cal.getTime();
			cal.add(Calendar.DAY_OF_MONTH, 1);
			bookableDay7 = cal.getTime();
		}
	}

	private ArrayList<java.util.Date> buildDays() {
		rewindToWeekStart();

		ArrayList<java.util.Date> days = new ArrayList<java.util.Date>();
		// 42 cells make six rows of seven, enough for up to seven leading days plus a 31-day
		// month.
		for (int i = 1; i <= 42; i++) {
			days.add(calendar.getTime());
			calendar.add(Calendar.DATE, 1);
		}

		return days;
	}

	public void setSelectedDate(Calendar selectedDate) {

		// A null argument keeps the previous selection. Nothing is redrawn here, so the caller
		// must call notifyDataSetChanged.
		if (selectedDate != null) {
			this.selectedCalendar = selectedDate;
		}
	}

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public Object getItem(int position) {
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		// A new cell is built on every call, ignoring the recycled view. The ids position + 5000
		// for the cell and position + 500 for the day text give 5000-5041 and 500-541 across the
		// 42 cells.
		LinearLayout ll = new LinearLayout(activity);
		ll.setId(position + 5000);
		new LinearLayout(activity).setOrientation(LinearLayout.HORIZONTAL);

		ll.setGravity(android.view.Gravity.CENTER);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(resources.getColor(R.color.white));

		Date pDate = (Date) this.getItem(position);
		Calendar cal = Calendar.getInstance();
		cal.setTime(pDate);
		int pMonth = cal.get(Calendar.MONTH);
		int pWeek = cal.get(Calendar.DAY_OF_WEEK);

		ll.setBackgroundColor(resources.getColor(R.color.white));
		// 今天

		TextView tvToDay = new TextView(activity);
		tvToDay.setGravity(1);
		// TextSize小一点
		float f = 9;
		tvToDay.setTextSize(f);
		if (isSameDay(today.getTime(), pDate)) {
			ll.setBackgroundColor(resources.getColor(R.color.event_center));
			tvToDay.setText("今天");
		}
		// Highlight bookable days
		highlightDay(ll, pDate);
		// The selection colour overrides everything else; otherwise today's colour is applied
		// again so it beats a bookable highlight.
		if (selectedCalendar != null
				&& isSameDay(selectedCalendar.getTime(), pDate)) {
			ll.setBackgroundColor(resources.getColor(R.color.selection));

		} else if (isSameDay(today.getTime(), pDate)) {
			ll.setBackgroundColor(resources.getColor(R.color.event_center));
		}

		TextView tvDay = new TextView(activity);
		tvDay.setGravity(1);

		// Dates from the previous or next month get the noMonth colour on both texts.
		if (pMonth == currentMonth) {
			tvToDay.setTextColor(resources.getColor(R.color.ToDayText));
			tvDay.setTextColor(resources.getColor(R.color.Text));
		} else {
			tvDay.setTextColor(resources.getColor(R.color.noMonth));
			tvToDay.setTextColor(resources.getColor(R.color.noMonth));
		}
		tvDay.setText(String.valueOf(pDate.getDate()));
		tvDay.setId(position + 500);
		ll.setTag(pDate);
		ll.addView(tvDay, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		ll.addView(tvToDay, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		return ll;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
