/*
 * Turns each countdown tick number into text on sendCodeButton. Tick 59 makes the button clickable
 * again and offers a new code.
 */
package com.draneza.registrationthree.twoterm.hebei.payfee;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class CardpayCountdownHandler extends Handler {

	final HbCardpayActivity activity;

	CardpayCountdownHandler(HbCardpayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.what is the tick count, and the string round-trip leaves it unchanged. For example,
		// tick 0 shows 59 seconds left and tick 58 shows 1 second.
		int process = Integer.parseInt(msg.what + "");
		if ("59".equals(process + "")) {
			activity.sendCodeButton.setClickable(true);
			activity.sendCodeButton.setText("重新获取验证码");
		} else {
			activity.sendCodeButton.setText((59 - process) + "秒后重新获取");
		}
	}
}
