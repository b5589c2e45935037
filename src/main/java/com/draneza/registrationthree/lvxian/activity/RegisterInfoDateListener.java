/*
 * Takes a date from a picker, stores it in the activity's calendar and shows it in addBirthdayText
 * in PlanAdapter's dateFormat.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.draneza.registrationthree.lvxian.adapter.PlanAdapter;

class RegisterInfoDateListener implements DatePickerDialog.OnDateSetListener {
	final LXRegisterInfoActivity activity;

	RegisterInfoDateListener(LXRegisterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear is zero-based, as Calendar.set expects, so it needs no shift.
		activity.calendar.set(year, monthOfYear, dayOfMonth);
		activity.addBirthdayText.setText(PlanAdapter.dateFormat.format(activity.calendar.getTime()));
	}
}
