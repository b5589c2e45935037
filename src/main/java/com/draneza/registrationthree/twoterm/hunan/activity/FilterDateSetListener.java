/*
 * Writes a date chosen in a date dialog into the start or end date view of the record filter
 * activity, picked by the view id given at construction. The date is first set on the activity's
 * shared calendar, then shown with the display format and stored as the view's tag with the tag
 * format, so the shared calendar keeps the last picked date.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.draneza.registrationthree.R;

class FilterDateSetListener implements DatePickerDialog.OnDateSetListener {

	final HNRecordFilterAcitivity activity;
	private final int pickerId;

	FilterDateSetListener(HNRecordFilterAcitivity activity, int pickerId) {
		this.activity = activity;
		this.pickerId = pickerId;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		switch (this.pickerId) {
		case R.id.tv_start:
			this.activity.calendar.set(year, monthOfYear, dayOfMonth);
			this.activity.startDateView.setText(this.activity.displayFormat
					.format(this.activity.calendar.getTime()));
			this.activity.startDateView.setTag(this.activity.tagFormat
					.format(this.activity.calendar.getTime()));
			break;
		case R.id.tv_end:
			this.activity.calendar.set(year, monthOfYear, dayOfMonth);
			this.activity.endDateView.setText(this.activity.displayFormat
					.format(this.activity.calendar.getTime()));
			this.activity.endDateView.setTag(this.activity.tagFormat
					.format(this.activity.calendar.getTime()));
			break;
		// An id other than the two date views leaves the calendar and the views unchanged.
		default:
			break;
		}
	}
}
