/*
 * Updates the resend button of BJRegisteredaffirmActivity once for each message from the countdown
 * thread. Steps 0 to 58 show the seconds left, as 59 - act; for example, step 0 shows 59 and step
 * 58 shows 1. Step 59 makes the button clickable again and sets its resend label.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * <p>北京-签约-倒计时
 */
@SuppressLint("HandlerLeak")
class CountdownHandler extends Handler {

	final BJRegisteredaffirmActivity activity;

	CountdownHandler(BJRegisteredaffirmActivity activity) {
		super();
		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {
		int act = Integer.parseInt(msg.what + "");
		if ("59".equals(new StringBuilder().append(act).toString())) {
			activity.balanceButton.setClickable(true);
			activity.balanceButton.setText("重新获取验证码");
		} else {
			activity.balanceButton.setText(new StringBuilder()
					.append(59 - act).append("秒后重新获取")
					.toString());
		}
	}

}
