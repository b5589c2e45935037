/*
 * Stores the date picked in a date dialog in AddothersActivity's calendar and birthDate, and shows
 * it in birthdayText using the activity's dateFormat.
 */
package com.draneza.registrationthree.my.addpron;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class AddothersDateSetListener implements DatePickerDialog.OnDateSetListener {
	final AddothersActivity activity;

	AddothersDateSetListener(AddothersActivity addothersactivity) {
		activity = addothersactivity;
	}

	@Override
	public void onDateSet(DatePicker datepicker, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based, as the picker supplies it.
		activity.calendar.set(year, monthOfYear, dayOfMonth);
		activity.birthDate = activity.calendar.getTime();
		activity.birthdayText.setText(activity.dateFormat
				.format(activity.birthDate));
	}
}
