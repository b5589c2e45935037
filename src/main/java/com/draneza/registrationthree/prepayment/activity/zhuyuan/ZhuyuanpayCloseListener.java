/*
 * Click listener that closes ZhuyuanpayActivity.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.view.View;

/**
 * 从{@link ZhuyuanpayActivity}抽离.
 *
 */
class ZhuyuanpayCloseListener implements View.OnClickListener {

    /** 调用它的zhuyuanpayActivity,用于获取视图组件引用. */
    final ZhuyuanpayActivity owner;

    /**
     * 构造方法,绑定到zhuyuanpayActivity.
     *
     * @param owner   zhuyuanpayActivity,用于获取视图组件引用
     */
    ZhuyuanpayCloseListener(ZhuyuanpayActivity owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        // finish() ends the owner activity, and the screen below it in the back stack is shown
        // again.
        owner.finish();
    }
}
