/*
 * Runs, on the handler's thread, the Runnable carried as obj by messages whose what is 1000.
 * Messages with any other what, or with a null obj, are dropped.
 */
package com.draneza.registrationthree.view;

import android.os.Handler;
import android.os.Message;

/** Runs the animation frames UISwitchButton.postAnimationFrame posts. */
class AnimationHandler extends Handler {
	final UISwitchButton button;

	AnimationHandler(UISwitchButton button) {
		this.button = button;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000 && msg.obj != null) {
			((Runnable) msg.obj).run();
		}
	}
}
