/*
 * Runs a 60-second countdown off the UI thread by posting one message per second to the activity's
 * handler, with what counting from 0 to 59.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.os.Message;

class CountdownThread extends Thread {

	final TJRegisteredaffirmActivity activity;

	CountdownThread(TJRegisteredaffirmActivity tjregisteredaffirmactivity) {
		activity = tjregisteredaffirmactivity;
	}

	@Override
	public void run() {
		// If anything in the body throws, the stack trace is printed and the loop breaks, so the
		// countdown stops early and tick 59 never arrives.
		for (int i = 0; i != 60;) {
			try {
				sleep(1000L);
				Message msg = new Message();
				msg.what = i;
				activity.handler.sendMessage(msg);
				i++;
				continue;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}
}
