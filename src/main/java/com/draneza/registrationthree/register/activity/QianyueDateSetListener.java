/*
 * Date-picker callback that writes the picked date into the activity's shared calendar, keeps the
 * result as birthDate and shows it in birthdayText using dateFormat.
 */
package com.draneza.registrationthree.register.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class QianyueDateSetListener implements DatePickerDialog.OnDateSetListener {
	final QianyueActivity activity;

	QianyueDateSetListener(QianyueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based, as Calendar.set expects, so it is passed unchanged; the
		// calendar's time of day is left as it was.
		activity.calendar.set(year, monthOfYear, dayOfMonth);
		activity.birthDate = activity.calendar.getTime();
		activity.birthdayText
				.setText(activity.dateFormat.format(activity.birthDate));
	}
}
