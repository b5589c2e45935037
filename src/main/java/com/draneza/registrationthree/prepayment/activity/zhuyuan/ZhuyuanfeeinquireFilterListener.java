/*
 * Click listener on Zhuyuanfeeinquire that opens ZhuyuanshaixuanActivity to set query filters.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.content.Intent;
import android.view.View;

/**
 * 跳转到住院查询过滤条件界面.
 *
 * 从{@link Zhuyuanfeeinquire}抽离.
 *
 */
class ZhuyuanfeeinquireFilterListener implements View.OnClickListener {

    /** 调用它的zhuyuanfeeinquire,用于获取视图组件引用. */
    final Zhuyuanfeeinquire owner;

    /**
     * 构造方法,绑定到zhuyuanfeeinquire.
     *
     * @param owner   zhuyuanfeeinquire,用于获取视图组件引用
     */
    ZhuyuanfeeinquireFilterListener(Zhuyuanfeeinquire owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        // A plain intent with no extras, so the filter screen gets nothing from here; the owner
        // stays open beneath it.
        Intent intent = new Intent(owner, ZhuyuanshaixuanActivity.class);
        owner.startActivity(intent);
    }
}
