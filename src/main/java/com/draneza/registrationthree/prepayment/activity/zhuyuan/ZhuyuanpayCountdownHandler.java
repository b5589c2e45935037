package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 60秒倒计时消息处理器.
 *
 * 根据{@link ZhuyuanpayCountdownThread}发送的已过秒数更新获取验证码按钮.
 *
 * 从{@link ZhuyuanpayActivity}中抽离.
 *
 */
class ZhuyuanpayCountdownHandler extends Handler {


    /** 调用它的zhuyuanpayActivity,用于获取视图组件引用. */
    final ZhuyuanpayActivity owner;

    /**
     * 构造方法.
     *
     * @param owner  ZhuyuanpayActivity
     */
    ZhuyuanpayCountdownHandler(ZhuyuanpayActivity owner) {

        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what carries the seconds elapsed, 0 to 59, from ZhuyuanpayCountdownThread. The
        // string round trip yields that same int.
        int doneSec = Integer.parseInt(msg.what + "");
        // Only 59 ends the countdown. For example, 0 shows "59秒后重新获取" and 58 shows "1秒后重新获取".
        if ("59".equals(doneSec +"")) {
            // Countdown End - Update the view
            owner.smsProgressBar.setVisibility(View.GONE);
            // The progress bar and button state are restored here, at the end, not during the
            // countdown.
            owner.sendSmsButton.setClickable(true);
            owner.sendSmsButton.setText("重新获取验证码");
        } else {
            // Countdown running - show the remaining seconds
            owner.sendSmsButton.setText((59 - doneSec) + "秒后重新获取");
        }
    }
}
