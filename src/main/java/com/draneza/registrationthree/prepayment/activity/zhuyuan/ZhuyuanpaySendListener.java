/*
 * Click listener that opens the bank-card choice dialog.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.view.View;

/**
 * 弹出银行卡选择对话框.
 *
 * 从{@link ZhuyuanpayActivity}抽离.
 *
 */
class ZhuyuanpaySendListener implements View.OnClickListener {

    /** 调用它的zhuyuanpayActivity,用于获取视图组件引用. */
    final ZhuyuanpayActivity owner;

    /**
     * 构造方法,绑定到zhuyuanpayActivity.
     *
     * @param owner   zhuyuanpayActivity,用于获取视图组件引用
     */
    ZhuyuanpaySendListener(ZhuyuanpayActivity owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        // Passes owner.cardNames as the choices on each tap, so the dialog gets that field's
        // current value.
        owner.showItemsDialog(owner.cardNames);
    }
}
