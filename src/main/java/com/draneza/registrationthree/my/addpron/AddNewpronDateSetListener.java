/*
 * Takes the date picked in a date dialog, stores it in the activity's calendar and birthdayDate,
 * and shows the same formatted text in three birthday views.
 */
package com.draneza.registrationthree.my.addpron;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class AddNewpronDateSetListener implements DatePickerDialog.OnDateSetListener {
	final AddNewpronActivity activity;

	AddNewpronDateSetListener(AddNewpronActivity addnewpronactivity) {
		activity = addnewpronactivity;
	}

	@Override
	public void onDateSet(DatePicker datepicker, int year, int monthOfYear,
			int dayOfMonth) {
		// Calendar.set leaves the time-of-day fields as they were, and monthOfYear is zero-based,
		// so 0 means January.
		activity.calendar.set(year, monthOfYear, dayOfMonth);
		activity.birthdayDate = activity.calendar.getTime();
		activity.birthdayView.setText(activity.dateFormat
				.format(activity.birthdayDate));
		activity.lvxianBirthdayView.setText(activity.dateFormat
				.format(activity.birthdayDate));
		activity.birthdayYnView.setText(activity.dateFormat
				.format(activity.birthdayDate));
	}
}
