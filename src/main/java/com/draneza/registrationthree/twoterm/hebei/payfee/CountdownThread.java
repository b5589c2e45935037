/*
 * Background timer that posts one message per second to the activity's handler, carrying ticks 0
 * through 59, then ends.
 */
package com.draneza.registrationthree.twoterm.hebei.payfee;

import android.os.Message;

/**
 * 倒计时线程
 * 
 */
class CountdownThread extends Thread {

	final HbCardpayActivity activity;

	CountdownThread(HbCardpayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int hit_i = 0;

		while (hit_i != 60) {
			// 循环时间，1秒
			try {
				sleep(1000);

				// 生成一个Message，并发送到消息队列中
				Message msg = new Message();
				msg.what = hit_i;
				activity.handler.sendMessage(msg);

				hit_i++;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
	}
}
