/*
 * Turns the tick numbers posted by CardpayCountdownThread into the code button's countdown label,
 * and on the final tick hides phoneText and makes the button clickable again.
 */
package com.draneza.registrationthree.pay.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CardpayCountdownHandler extends Handler {
	
	final CardpayActivity activity;

	CardpayCountdownHandler(
			CardpayActivity activity
	) {
		
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int flag = Integer.parseInt(msg.what + "");
		// Tick 59 is the last one the thread sends; earlier ticks show 59 minus the tick, so tick
		// 10 shows 49 seconds.
		if ("59".equals(flag + "")) {
			activity.phoneText.setVisibility(View.GONE);
			activity.codeButton.setClickable(true);
			activity.codeButton.setText("重新获取验证码");
		} else {
			activity.codeButton.setText((59 - flag) + "秒后重新获取");
		}
	}

}
