/*
 * Runs a sixty-second countdown off the UI thread, sending one message per second whose what is
 * the tick index, 0 through 59, to the activity's handler field.
 */
package com.draneza.registrationthree.pay.activity;

import android.os.Message;

class CardpayCountdownThread extends Thread {
	
	final CardpayActivity activity;

	CardpayCountdownThread(
			CardpayActivity activity
	) {
		
		this.activity = activity;
	}
	
	@Override
	public void run() {
		for (int i = 0; i != 60; i++) {
			try {
				Thread.sleep(1000);
				Message msg = new Message();
				msg.what = i;
				activity.handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
	}

}
