/*
 * Date-set callback for ZhuyuanshaixuanActivity: it writes the picked day into owner.today, shows
 * it in finishDateView, stores it in appServices.queryDate, and then calls
 * moveStartDateBackSixMonths().
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 从{@link ZhuyuanshaixuanActivity}抽离.
 *
 */
class ZhuyuanshaixuanStartDateListener implements DatePickerDialog.OnDateSetListener {

    /** 调用它的zhuyuanshaixuanActivity,用于获取视图组件引用. */
    final ZhuyuanshaixuanActivity owner;

    /**
     * 构造方法,绑定到zhuyuanshaixuanActivity.
     *
     * @param owner   zhuyuanshaixuanActivity,用于获取视图组件引用
     */
    ZhuyuanshaixuanStartDateListener(ZhuyuanshaixuanActivity owner) { this.owner = owner; }

    @Override
    public void onDateSet(DatePicker view, int yr, int month, int day) {
        // owner.today is the same calendar the end-date listener changes, so each pick overwrites
        // the other's day.
        owner.today.set(yr, month, day);
        owner.selectedDate = owner.today.getTime();
        owner.finishDateView.setText(owner.displayFormat.format(owner.selectedDate));
        owner.appServices.queryDate = owner.queryFormat.format(owner.selectedDate);
        // Runs last, after today, selectedDate and queryDate already hold the new day.
        owner.moveStartDateBackSixMonths();
    }
}
