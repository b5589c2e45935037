/*
 * Updates the resend-code button on each countdown tick, showing the seconds left and making it
 * clickable again when the last tick arrives.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.os.Handler;
import android.os.Message;

class RegisteredaffirmCountdownHandler extends Handler {

	final TJRegisteredaffirmActivity activity;

	RegisteredaffirmCountdownHandler(TJRegisteredaffirmActivity tjregisteredaffirmactivity) {
		activity = tjregisteredaffirmactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The value is round-tripped through a string, so thread and countText both hold just
		// msg.what.
		int thread = Integer.parseInt((new StringBuilder(String
				.valueOf(msg.what))).toString());
		String countText = (new StringBuilder(String.valueOf(thread)))
				.toString();
		if ("59".equals(countText)) {
			activity.btn_balance.setClickable(true);
			activity.btn_balance.setText("重新获取验证码");
		} else {
			// Tick 0, sent after one second, shows 59 seconds and tick 58 shows 1. Tick 59 takes
			// the branch above instead.
			int time = 59 - thread;
			activity.btn_balance.setText((new StringBuilder(String
					.valueOf(time))).append("秒后重新获取").toString());
		}
	}
}
