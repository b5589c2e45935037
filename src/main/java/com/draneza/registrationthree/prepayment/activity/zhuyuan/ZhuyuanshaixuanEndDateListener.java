package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 从{@link ZhuyuanshaixuanActivity}抽离.
 *
 */
class ZhuyuanshaixuanEndDateListener implements DatePickerDialog.OnDateSetListener {

    /** 调用它的zhuyuanshaixuanActivity,用于获取视图组件引用. */
    final ZhuyuanshaixuanActivity owner;

    /**
     * 构造方法,绑定到zhuyuanshaixuanActivity.
     *
     * @param owner   zhuyuanshaixuanActivity,用于获取视图组件引用
     */
    ZhuyuanshaixuanEndDateListener(ZhuyuanshaixuanActivity owner) { this.owner = owner; }

    @Override
    public void onDateSet(DatePicker view, int yr, int month, int day) {
        // This is the same today calendar the start-date listener changes. Only the start of the
        // range moves; queryDate keeps the finish date.
        owner.today.set(yr, month, day);
        owner.selectedDate = owner.today.getTime();
        owner.startDateView.setText(owner.displayFormat.format(owner.selectedDate));
        owner.appServices.startDate = owner.queryFormat.format(owner.selectedDate);
    }
}
