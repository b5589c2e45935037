/*
 * Writes a date picked in a date dialog into the medical result activity's start or end date view,
 * chosen by the view id given at construction.
 */
package com.draneza.registrationthree.twoterm.beijing.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.draneza.registrationthree.R;

class BJMedicalResultDateListener implements DatePickerDialog.OnDateSetListener {
	
	final BJMedicalRsultActivity activity;
	private final int viewId;

	BJMedicalResultDateListener(BJMedicalRsultActivity activity, int id) {
		this.activity = activity;
		this.viewId = id;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		switch (viewId) {
		// 开始日期
		case R.id.tv_start_date:
			// This overwrites the activity's shared calendar; the view shows the dateFormat text
			// and keeps the compactDateFormat string as its tag.
			activity.calendar.set(year, monthOfYear, dayOfMonth);
			activity.startDateView.setText(activity.dateFormat.format(activity.calendar.getTime()));
			activity.startDateView.setTag(activity.compactDateFormat.format(activity.calendar.getTime()));
			break;
		// 结束日期
		case R.id.tv_end_date:
			activity.calendar.set(year, monthOfYear, dayOfMonth);
			activity.endDateView.setText(activity.dateFormat.format(activity.calendar.getTime()));
			activity.endDateView.setTag(activity.compactDateFormat.format(activity.calendar.getTime()));
			break;
		// Any other id leaves both date views and the calendar unchanged.
		default:
			break;
		}
	}
}
