/*
 * Click listener on ZhuyuanFeeque that opens the Zhuyuanfeeinquire screen.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.content.Intent;
import android.view.View;

/**
 * 跳转到住院缴费查询.
 *
 * 从{@link ZhuyuanFeeque}抽离.
 *
 */
class ZhuyuanFeequeInquireListener implements View.OnClickListener {

    /** 调用它的zhuyuanFeeque,用于获取视图组件引用. */
    final ZhuyuanFeeque owner;

    /**
     * 构造方法,绑定到zhuyuanFeeque.
     *
     * @param owner   zhuyuanFeeque,用于获取视图组件引用
     */
    ZhuyuanFeequeInquireListener(ZhuyuanFeeque owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        // An explicit intent with the owner as context and no extras; the owner is not finished,
        // so back returns to ZhuyuanFeeque.
        Intent intent = new Intent(owner, Zhuyuanfeeinquire.class);
        owner.startActivity(intent);
    }
}
