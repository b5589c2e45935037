/*
 * A timer task that sets the static MainActivity.exitPending flag back to false when it fires.
 */
package com.draneza.registrationthree;

import java.util.TimerTask;

class ResetFlagTask extends TimerTask {
	final MainActivity activity;

	ResetFlagTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MainActivity.exitPending = false;
	}
}
