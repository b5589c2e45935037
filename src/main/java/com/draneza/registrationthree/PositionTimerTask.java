/*
 * A timer task that waits while ready is false. It then takes the gallery's selected position plus
 * one and sends it to activity.refreshHandler as message 1 with the int extra "pos".
 */
package com.draneza.registrationthree;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

public class PositionTimerTask extends TimerTask {
	final MainActivity activity;

	public volatile boolean ready = true;

	public PositionTimerTask(MainActivity activity) {
		this.activity = activity;

	}

	public void run() {
		synchronized (this) {
			// 如果已经暂停,则无休止等待
			while (!ready) {
				try {
					Thread.sleep(300);
					this.wait();
				} catch (InterruptedException e) {
					// 被中断了,不做任何处理
					Thread.interrupted();
				}
			}
		}
		try {
			// Example: a selected position of 2 sends pos 3. Any exception here is printed and
			// that tick is dropped.
			activity.tickCount = activity.gallery.getSelectedItemPosition() + 1;
			System.out.println(activity.tickCount + "");
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("pos", activity.tickCount);
			message.setData(bundle);
			message.what = 1;
			activity.refreshHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
