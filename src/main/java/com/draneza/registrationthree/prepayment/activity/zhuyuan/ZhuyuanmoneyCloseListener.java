/*
 * Click listener that closes ZhuyuanmoneyActivity.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.view.View;

/**
 * 从{@link ZhuyuanmoneyActivity}抽离.
 *
 */
class ZhuyuanmoneyCloseListener implements View.OnClickListener {

    /** 调用它的zhuyuanmoneyActivity,用于获取视图组件引用. */
    final ZhuyuanmoneyActivity owner;

    /**
     * 构造方法,绑定到zhuyuanmoneyActivity.
     *
     * @param owner   zhuyuanmoneyActivity,用于获取视图组件引用
     */
    ZhuyuanmoneyCloseListener(ZhuyuanmoneyActivity owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        // finish() ends the owner activity, and the screen below it in the back stack is shown
        // again.
        owner.finish();
    }
}
