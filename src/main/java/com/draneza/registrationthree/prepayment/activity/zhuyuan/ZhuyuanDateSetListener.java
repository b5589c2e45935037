/*
 * Date-set callback for ZhuyuanActivity: it writes the picked day into the owner's calendar, keeps
 * the result in selectedDate and shows it in dateText using displayDateFormat.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 选择日期.
 *
 * 从{@link ZhuyuanActivity}抽离.
 *
 */
class ZhuyuanDateSetListener implements DatePickerDialog.OnDateSetListener {

    /** 调用它的zhuyuanActivity,用于获取视图组件引用. */
    final ZhuyuanActivity owner;

    /**
     * 构造方法,绑定到zhuyuanActivity.
     *
     * @param owner   zhuyuanActivity,用于获取视图组件引用
     */
    ZhuyuanDateSetListener(ZhuyuanActivity owner) { this.owner = owner; }

    @Override
    public void onDateSet(DatePicker view, int yr, int month, int day) {
        // DatePicker months are zero-based like Calendar's, so the value passes through unchanged;
        // getTime is only read after this set.
        owner.calendar.set(yr, month, day);
        owner.selectedDate = owner.calendar.getTime();
        owner.dateText.setText(owner.displayDateFormat.format(owner.selectedDate));
    }
}
