/*
 * Click listener that closes the Zhuyuanfeeinquire screen.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.view.View;

/**
 * 从{@link Zhuyuanfeeinquire}抽离.
 *
 */
class ZhuyuanfeeinquireCloseListener implements View.OnClickListener {

    /** 调用它的zhuyuanfeeinquire,用于获取视图组件引用. */
    final Zhuyuanfeeinquire owner;

    /**
     * 构造方法,绑定到zhuyuanfeeinquire.
     *
     * @param owner   zhuyuanfeeinquire,用于获取视图组件引用
     */
    ZhuyuanfeeinquireCloseListener(Zhuyuanfeeinquire owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        // finish() ends the owner activity, and the screen below it in the back stack comes to the
        // front.
        owner.finish();
    }
}
