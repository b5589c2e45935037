/*
 * Applies a date picked in the date dialog to the patient form. It sets the activity's shared
 * calendar, stores the resulting Date as birthDate, and shows it through the activity's
 * dateFormat.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {
    final LXAddPatientsActivity activity;
    
    BirthdayPickerListener(LXAddPatientsActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
    		int dayOfMonth) {
		activity.calendar.set(year, monthOfYear, dayOfMonth);
		activity.birthDate = activity.calendar.getTime();
		activity.birthdayView.setText(activity.dateFormat.format(activity.birthDate));
    }
}
