/*
 * Takes the date picked in a date dialog, stores it in AddpronActivity's calendar and
 * selectedDate, and shows the same formatted text in three birthday views.
 */
package com.draneza.registrationthree.my.addpron;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class AddpronDateSetListener implements DatePickerDialog.OnDateSetListener {
	final AddpronActivity activity;

	AddpronDateSetListener(AddpronActivity addpronactivity) {
		activity = addpronactivity;
	}

	@Override
	public void onDateSet(DatePicker datepicker, int year, int monthOfYear,
			int dayOfMonth) {
		// Calendar.set keeps the time-of-day fields, and monthOfYear is zero-based, so 11 means
		// December.
		activity.calendar.set(year, monthOfYear, dayOfMonth);
		activity.selectedDate = activity.calendar.getTime();
		activity.tvBirthday.setText(activity.dateFormat
				.format(activity.selectedDate));
		activity.tvLvxianBirthday.setText(activity.dateFormat
				.format(activity.selectedDate));
		activity.tvYunnanBirthday.setText(activity.dateFormat
				.format(activity.selectedDate));
	}
}
