/*
 * Handler that, on any message, asks LoginUtil to fetch the user's app info, passing the
 * department list activity twice along with its app services.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.os.Handler;
import android.os.Message;

import com.draneza.common.utils.LoginUtil;

class LoginHandler extends Handler {

	final HNDepartmentListActivity activity;

	LoginHandler(HNDepartmentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoginUtil.fetchUserAppInfo(this.activity, this.activity.appServices,
				this.activity);
	}
}
