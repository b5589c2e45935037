package com.draneza.registrationthree;

class PollThread extends Thread {
	final MainActivity activity;

	PollThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Polls every 1.5 s until the search field has focus or the activity interrupts it.
		while (!activity.searchFocused) {
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				return;
			}
			// Wakes the waiting location task only on a pass where running was still false.
			synchronized (activity.locationTask) {
				if (activity.running == false) {
					activity.locationTask.ready = true;
					activity.locationTask.notifyAll();
				}
			}
			activity.running = true;
		}
	}
}
