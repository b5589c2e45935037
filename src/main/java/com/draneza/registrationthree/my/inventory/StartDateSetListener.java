/*
 * Receives the start date from the dialog opened by InventoryActivity: sets the activity's shared
 * calendar to it, keeps it as startDate, shows it as yyyy-MM-dd and stores the yyyyMMdd form on
 * the services object for the query.
 */
package com.draneza.registrationthree.my.inventory;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener {

    final InventoryActivity activity;

    StartDateSetListener(InventoryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        this.activity.calendar.set(year, month, dayOfMonth);
        this.activity.startDate = this.activity.calendar.getTime();
        this.activity.startDateText.setText(this.activity.displayDateFormat.format(this.activity.startDate));

        this.activity.appServices.startDateStr = this.activity.queryDateFormat.format(this.activity.startDate);
    }
}
