/*
 * Click listener on ZhuyuanpayActivity that opens BindCardActivity so a bank card can be bound.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.content.Intent;
import android.view.View;

import com.draneza.registrationthree.activity.BindCardActivity;

/**
 * 点击跳转到绑定卡.
 *
 * 从{@link ZhuyuanpayActivity}抽离.
 *
 */
class ZhuyuanpayBindCardListener implements View.OnClickListener {

    /** 调用它的zhuyuanpayActivity,用于获取视图组件引用. */
    final ZhuyuanpayActivity owner;

    /**
     * 构造方法,绑定到zhuyuanpayActivity.
     *
     * @param owner   zhuyuanpayActivity,用于获取视图组件引用
     */
    ZhuyuanpayBindCardListener(ZhuyuanpayActivity owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        // An empty intent gets its target through setClass, with no extras; the owner is not
        // finished, so leaving the binding screen returns here.
        Intent intent = new Intent();
        intent.setClass(owner, BindCardActivity.class);
        owner.startActivity(intent);
    }
}
