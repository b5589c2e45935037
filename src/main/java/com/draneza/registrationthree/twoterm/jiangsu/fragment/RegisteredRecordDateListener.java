/*
 * Fills the start or end date view of the registration-record activity from a DatePickerDialog
 * choice. The view id passed in decides which one. Both cases set the activity's shared calendar
 * first, then show the date with displayFormat and keep a tagFormat copy in the view's tag.
 */
package com.draneza.registrationthree.twoterm.jiangsu.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.draneza.registrationthree.R;

class RegisteredRecordDateListener implements DatePickerDialog.OnDateSetListener {

    final JSRegisteredRecordActivity activity;
    private final int viewId;

    RegisteredRecordDateListener(JSRegisteredRecordActivity activity, int viewId) {
        this.activity = activity;
        this.viewId = viewId;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Any viewId other than the two ids below is ignored, with no change to the calendar or
        // views.
        switch (viewId) {
            case R.id.tv_start_date:
                // The zero-based monthOfYear from the picker matches Calendar.set's month
                // argument. The existing hour and minute stay in the calendar.
                activity.calendar.set(year, monthOfYear, dayOfMonth);
                activity.startDateView.setText(activity.displayFormat.format(activity.calendar.getTime()));
                activity.startDateView.setTag(activity.tagFormat.format(activity.calendar.getTime()));
                break;
            case R.id.tv_end_date:
                activity.calendar.set(year, monthOfYear, dayOfMonth);
                activity.endDateView.setText(activity.displayFormat.format(activity.calendar.getTime()));
                activity.endDateView.setTag(activity.tagFormat.format(activity.calendar.getTime()));
                break;
        }
    }
}
