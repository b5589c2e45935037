/*
 * Click listener that starts the request for a payment SMS verification code.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.view.View;

/**
 * 获取支付短信验证码.
 *
 * 从{@link ZhuyuanpayActivity}抽离.
 *
 */
class ZhuyuanpayGetCodeListener implements View.OnClickListener {

    /** 调用它的zhuyuanpayActivity,用于获取视图组件引用. */
    final ZhuyuanpayActivity owner;

    /**
     * 构造方法,绑定到zhuyuanpayActivity.
     *
     * @param owner   zhuyuanpayActivity,用于获取视图组件引用
     */
    ZhuyuanpayGetCodeListener(ZhuyuanpayActivity owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        // 显示加载状态并禁用按钮
        owner.smsProgressBar.setVisibility(View.VISIBLE);
        owner.sendSmsButton.setText("正在加载...");
        // The button is made unclickable before the request, so further taps do nothing; the
        // countdown handler makes it clickable again when it receives 59.
        owner.sendSmsButton.setClickable(false);
        // 请求从后台服务获取支付短信验证码
        owner.requestSmsVerifyCode();
    }
}
