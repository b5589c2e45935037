/*
 * Background thread that feeds countdown ticks to the debit confirmed activity's handler, sleeping
 * before each one.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.os.Message;

/**
 * Sends one message per second (what = 0..59) to drive the countdown.
 */
class CountdownThread extends Thread {

	final HNDebitConfirmedAcitvity activity;

	CountdownThread(HNDebitConfirmedAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (int i = 0; i != 60; i++) {
			try {
				// An interrupt during the sleep is caught and breaks the loop, so the remaining
				// ticks are never sent.
				Thread.sleep(1000);
				Message m = new Message();
				m.what = i;
				this.activity.handler.sendMessage(m);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
	}
}
