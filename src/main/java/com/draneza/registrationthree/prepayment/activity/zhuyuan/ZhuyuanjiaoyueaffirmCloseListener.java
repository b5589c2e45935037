/*
 * Click listener that closes the Zhuyuanjiaoyueaffirm screen.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.view.View;

/**
 * 从{@link Zhuyuanjiaoyueaffirm}抽离.
 *
 */
class ZhuyuanjiaoyueaffirmCloseListener implements View.OnClickListener {

    /** 调用它的zhuyuanjiaoyueaffirm,用于获取视图组件引用. */
    final Zhuyuanjiaoyueaffirm owner;

    /**
     * 构造方法,绑定到zhuyuanjiaoyueaffirm.
     *
     * @param owner   zhuyuanjiaoyueaffirm,用于获取视图组件引用
     */
    ZhuyuanjiaoyueaffirmCloseListener(Zhuyuanjiaoyueaffirm owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        // finish() ends the owner activity without setting a result, returning to the previous
        // screen in the back stack.
        owner.finish();
    }
}
