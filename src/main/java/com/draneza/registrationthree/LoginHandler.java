/*
 * A Handler that calls LoginUtil.fetchUserAppInfo with the activity and its appServices for every
 * message, ignoring the message's what and data.
 */
package com.draneza.registrationthree;

import android.os.Handler;
import android.os.Message;

import com.draneza.common.utils.LoginUtil;

class LoginHandler extends Handler {
	final MainActivity activity;

	LoginHandler(MainActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		LoginUtil.fetchUserAppInfo(activity,activity.appServices, activity);
	}
}
