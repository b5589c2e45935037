/*
 * Sends ticks 0 through 59 to the registration confirmation activity's handler, one per second,
 * and stops after 60 ticks or at the first exception, such as an interrupt.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.os.Message;

class RegisteredAffirmCountdownThread extends Thread{
	private final HNRegisteredaffirmActivity activity;

	RegisteredAffirmCountdownThread( HNRegisteredaffirmActivity a )
	{
		this.activity = a;
	}
	
	@Override
	public void run() {
		int i = 0;
		while (i != 60){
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
	
};
