/*
 * Stores the date picked in a DatePickerDialog as the activity's birth date and shows it through
 * the activity's dateFormat.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class QianyueDateListener implements DatePickerDialog.OnDateSetListener {
	final XjQianyueActivity activity;

	QianyueDateListener(XjQianyueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The shared calendar keeps its earlier time-of-day fields, and monthOfYear is zero-based,
		// as Calendar.set expects.
		activity.calendar.set(year, monthOfYear, dayOfMonth);
		activity.birthDate = activity.calendar.getTime();
		activity.birthdayView.setText(activity.dateFormat.format(activity.birthDate));
	}
}
