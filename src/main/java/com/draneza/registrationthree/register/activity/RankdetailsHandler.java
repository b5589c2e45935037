/*
 * Handler that, on any message, refreshes the user's app info through LoginUtil. It then calls
 * requestUserInfo on the activity when the session holds no bank cards.
 */
package com.draneza.registrationthree.register.activity;

import android.os.Handler;
import android.os.Message;

import com.draneza.common.utils.LoginUtil;

class RankdetailsHandler extends Handler {
	final RankdetailsActivity activity;

	RankdetailsHandler(RankdetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		LoginUtil.fetchUserAppInfo(activity, activity.appServices, activity);
		// A null list and an empty list are treated alike.
		if (activity.appServices.getBankCards() == null
				|| activity.appServices.getBankCards().size() <= 0) {
			activity.requestUserInfo();
		}
	}
}
