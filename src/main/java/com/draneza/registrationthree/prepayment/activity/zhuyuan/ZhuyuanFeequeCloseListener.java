/*
 * Click listener that closes the ZhuyuanFeeque screen.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.view.View;

/**
 * 关闭当前界面.
 *
 * 从{@link ZhuyuanFeeque}抽离.
 *
 */
class ZhuyuanFeequeCloseListener implements View.OnClickListener {

    /** 调用它的zhuyuanFeeque,用于获取视图组件引用. */
    final ZhuyuanFeeque owner;

    /**
     * 构造方法,绑定到zhuyuanFeeque.
     *
     * @param owner   zhuyuanFeeque,用于获取视图组件引用
     */
    ZhuyuanFeequeCloseListener(ZhuyuanFeeque owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        // finish() ends the owner activity, so the screen below it in the back stack is shown
        // again.
        owner.finish();
    }
}
