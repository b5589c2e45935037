/*
 * Click listener on Zhuyuanpayfinish that returns to MainActivity.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.content.Intent;
import android.view.View;

import com.draneza.registrationthree.MainActivity;

/**
 * 从{@link Zhuyuanpayfinish}抽离.
 *
 */
class ZhuyuanpayfinishHomeListener implements View.OnClickListener {

    /** 调用它的zhuyuanpayfinish,用于获取视图组件引用. */
    final Zhuyuanpayfinish owner;

    /**
     * 构造方法,绑定到zhuyuanpayfinish.
     *
     * @param owner   zhuyuanpayfinish,用于获取视图组件引用
     */
    ZhuyuanpayfinishHomeListener(Zhuyuanpayfinish owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        Intent intent2 = new Intent();
        intent2.setClass(owner, MainActivity.class); // 跳转到首页
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task forward and finishes
        // the activities above it; without the flag, a new MainActivity would be stacked on top.
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.startActivity(intent2);
    }
}
