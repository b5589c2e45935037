/*
 * Receives the end date picked in the inventory date dialog: writes it into the activity's shared
 * calendar, keeps it as finishDate, shows it as yyyy-MM-dd, and stores the yyyyMMdd form on the
 * services object for the history query.
 */
package com.draneza.registrationthree.my.inventory;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final InventoryActivity activity;

    EndDateSetListener(InventoryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        this.activity.calendar.set(year, month, dayOfMonth);
        this.activity.finishDate = this.activity.calendar.getTime();
        this.activity.finishDateText.setText(this.activity.displayDateFormat.format(this.activity.finishDate));

        // 查询用的结束日期
        this.activity. appServices.endDateStr = this.activity.queryDateFormat.format(this.activity.finishDate);
    }
}
