/*
 * Item listener for a bank-card choice dialog of ZhuyuanpayActivity: the tapped position picks an
 * entry of appServices.getBankCardList(), whose bankCardNoEncrypt value is shown and whose
 * bankCardNo value is stored in appServices.cardNo.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.content.DialogInterface;

import java.util.Map;

/**
 * 选择银行卡用于支付住院费用.
 *
 * 从{@link ZhuyuanpayActivity}抽离.
 *
 */
class ZhuyuanpayBankCardSelectListener implements DialogInterface.OnClickListener {

    /** 调用它的zhuyuanpayActivity,用于获取视图组件引用. */
    final ZhuyuanpayActivity owner;

    /**
     * 构造方法,绑定到zhuyuanpayActivity.
     *
     * @param owner   zhuyuanpayActivity,用于获取视图组件引用
     */
    ZhuyuanpayBankCardSelectListener(ZhuyuanpayActivity owner) { this.owner = owner; }

    /**
     * which is the tapped item's position, so the dialog's items must be in the same order as
     * getBankCardList().
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 显示选中卡的加密卡号
        owner.patientNameView.setText((CharSequence) ((Map) owner.appServices.getBankCardList().get(which)).get("bankCardNoEncrypt"));
        // 记录选中银行卡号
        owner.appServices.cardNo = (String) ((Map) owner.appServices.getBankCardList().get(which)).get("bankCardNo");
        dialog.dismiss();
    }
}
