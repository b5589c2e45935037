/*
 * Takes the date picked on the signing screen and writes it to birthdayView in two forms: visible
 * text in displayDateFormat, and a tag in tagDateFormat for later reading.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * <p>北京-签约-签约-日期选择
 */
class SigningDateSetListener implements DatePickerDialog.OnDateSetListener {
    
    final BJSigningActivity activity;
    
    SigningDateSetListener(BJSigningActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // Only the year, the zero-based month and the day are replaced; the time of day stays at
        // the current time.
        Calendar calendar = Calendar.getInstance();
        // 设置日期
        calendar.set(year, monthOfYear, dayOfMonth);
        
        activity.birthdayView
                .setText(activity.displayDateFormat.format(calendar.getTime()));
        activity.birthdayView
                .setTag(activity.tagDateFormat.format(calendar.getTime()));
    }
}
