/*
 * Click listener that hands the confirm tap straight to Zhuyuanjiaoyueaffirm, with no checks or
 * state of its own beyond the owner reference.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.view.View;

/**
 * 交易验证住院费用.
 *
 * 从{@link Zhuyuanjiaoyueaffirm}抽离.
 *
 */
class ZhuyuanjiaoyueaffirmConfirmListener implements View.OnClickListener {

    /** 调用它的zhuyuanjiaoyueaffirm,用于获取视图组件引用. */
    final Zhuyuanjiaoyueaffirm owner;

    /**
     * 构造方法,绑定到zhuyuanjiaoyueaffirm.
     *
     * @param owner   zhuyuanjiaoyueaffirm,用于获取视图组件引用
     */
    ZhuyuanjiaoyueaffirmConfirmListener(Zhuyuanjiaoyueaffirm owner) { this.owner = owner; }

    /**
     * Nothing here blocks repeated taps; each tap makes a new call.
     */
    @Override
    public void onClick(View view) {
        // 交易验证住院费用
        owner.verifyHospitalExpense();
    }
}
