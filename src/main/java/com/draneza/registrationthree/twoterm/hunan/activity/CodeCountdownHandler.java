/*
 * Turns countdown messages, whose what field carries the tick index, into the label and
 * clickability of the affirm activity's code button.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.os.Handler;
import android.os.Message;

class CodeCountdownHandler extends Handler {

	final HNRegisteredaffirmActivity activity;

	CodeCountdownHandler(HNRegisteredaffirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Tick 0 shows 59 seconds left; tick 59 switches to the retry label and makes the button
		// clickable.
		int count = Integer.parseInt(msg.what + "");

		// the last tick re-enables the button
		if ("59".equals(count + "")) {
			this.activity.balanceButton.setClickable(true);
			this.activity.balanceButton.setText("重新获取验证码");
		} else {
			// Example: tick 10 shows 49 seconds remaining.
			this.activity.balanceButton.setText((59 - count) + "秒后重新获取");
		}
	}
}
