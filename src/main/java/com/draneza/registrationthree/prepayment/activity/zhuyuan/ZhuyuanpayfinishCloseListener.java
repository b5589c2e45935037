/*
 * Click listener that closes the Zhuyuanpayfinish screen.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.view.View;

/**
 * 从{@link Zhuyuanpayfinish}抽离.
 *
 */
class ZhuyuanpayfinishCloseListener implements View.OnClickListener {

    /** 调用它的zhuyuanpayfinish,用于获取视图组件引用. */
    final Zhuyuanpayfinish owner;

    /**
     * 构造方法,绑定到zhuyuanpayfinish.
     *
     * @param owner   zhuyuanpayfinish,用于获取视图组件引用
     */
    ZhuyuanpayfinishCloseListener(Zhuyuanpayfinish owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        // finish() ends the owner activity, and the screen below it in the back stack is shown
        // again.
        owner.finish();
    }
}
