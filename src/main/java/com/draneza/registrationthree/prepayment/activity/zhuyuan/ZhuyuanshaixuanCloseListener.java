/*
 * Click listener that closes the ZhuyuanshaixuanActivity filter screen.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.view.View;

/**
 * 从{@link ZhuyuanshaixuanActivity}抽离.
 *
 */
class ZhuyuanshaixuanCloseListener implements View.OnClickListener {

    /** 调用它的zhuyuanshaixuanActivity,用于获取视图组件引用. */
    final ZhuyuanshaixuanActivity owner;

    /**
     * 构造方法,绑定到zhuyuanshaixuanActivity.
     *
     * @param owner   zhuyuanshaixuanActivity,用于获取视图组件引用
     */
    ZhuyuanshaixuanCloseListener(ZhuyuanshaixuanActivity owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        // finish() ends the owner activity, and the screen below it in the back stack is shown
        // again.
        owner.finish();
    }
}
