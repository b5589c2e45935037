/*
 * Sends the activity's handler one message per second, with what set to 0 through 59. The last
 * message, which ends the countdown, arrives about sixty seconds after start; any exception stops
 * the loop before that.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.os.Message;

/**
 * <p>北京-签约-倒计时
 */
class CountdownThread extends Thread {

	final BJRegisteredaffirmActivity activity;

	CountdownThread(BJRegisteredaffirmActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		int i = 0;
		while (i != 60) {
			try {
				sleep(1000);
				Message message = new Message();
				message.what = i;
				activity.handler.sendMessage(message);
				i++;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
	}
}
