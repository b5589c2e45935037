/*
 * Checks the ZhuyuanpayActivity form before paying: the SMS code must be non-empty, and the
 * dynamic token must be non-empty only while its field is visible; otherwise a short toast names
 * the missing value.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.view.View;
import android.widget.Toast;

/**
 * 提交.
 *
 * 判断流程:
 *  短信验证码为空 ... 提示 "短信验证码不能为空"
 *  eToken可见且为空 ... 提示 "动态口令不能为空"
 *  否则 ... 交易支付住院费用
 *
 * 从{@link ZhuyuanpayActivity}抽离.
 *
 */
class ZhuyuanpaySubmitListener implements View.OnClickListener {

    /** 调用它的zhuyuanpayActivity,用于获取视图组件引用. */
    final ZhuyuanpayActivity owner;

    /**
     * 构造方法,绑定到zhuyuanpayActivity.
     *
     * @param owner   zhuyuanpayActivity,用于获取视图组件引用
     */
    ZhuyuanpaySubmitListener(ZhuyuanpayActivity owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        // Only the exact empty string is rejected; a code made of spaces passes this check.
        if ("".equals(owner.smsCodeEdit.getText().toString())) {
            Toast.makeText(owner.context, "短信验证码不能为空", Toast.LENGTH_SHORT).show();
        } else if (owner.eTokenEdit.getVisibility() != View.VISIBLE) {
            owner.payHospitalExpense();
        } else if (!(("").equals(owner.eTokenEdit.getText().toString()))) {
            owner.payHospitalExpense();
        } else {
            Toast.makeText(owner.context, "动态口令不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
