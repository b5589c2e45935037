/*
 * Background thread that counts sixty seconds for ZhuyuanpayActivity, sending the elapsed count to
 * owner.handler once a second.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.os.Message;

/**
 * 60秒倒计时线程.
 *
 * 每秒向{@link ZhuyuanpayCountdownHandler}发送已过秒数.
 *
 * 从{@link ZhuyuanpayActivity}中抽离.
 *
 */
class ZhuyuanpayCountdownThread extends Thread {


    /** 调用它的zhuyuanpayActivity,用于获取视图组件引用. */
    final ZhuyuanpayActivity owner;

    /**
     * 构造方法.
     *
     * @param owner  ZhuyuanpayActivity
     */
    ZhuyuanpayCountdownThread(ZhuyuanpayActivity owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        int secondsPassed = 0;
        while(secondsPassed != 60) {
            try {
                Thread.sleep(1000);
                Message msg = new Message();
                // Postfix increment sends the old value, so messages carry 0 through 59, the first
                // after one second; the count then reaches 60 and the loop ends.
                msg.what = secondsPassed++;
                owner.handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, such as an interrupt during sleep, stops the countdown with no
                // further messages.
                break;
            }
        }
    }
}
