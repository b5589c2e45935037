/*
 * Handler tied to JSCancelRegisteredActivity that, on every message regardless of its contents,
 * calls LoginUtil.fetchUserAppInfo with the activity and its appServices.
 */
package com.draneza.registrationthree.twoterm.jiangsu.fragment;

import android.os.Handler;
import android.os.Message;

import com.draneza.common.utils.LoginUtil;

class CancelRegisteredHandler extends Handler {

	final JSCancelRegisteredActivity activity;

	CancelRegisteredHandler(JSCancelRegisteredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoginUtil.fetchUserAppInfo(this.activity, this.activity.appServices, activity);
	}

}
