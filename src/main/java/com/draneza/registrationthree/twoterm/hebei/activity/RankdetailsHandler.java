/*
 * Runs for any message to HbRankdetailsActivity and ignores its contents: it fetches user app
 * info, then queries user info when appServices has no bank cards.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.os.Handler;
import android.os.Message;

import com.draneza.common.utils.LoginUtil;

class RankdetailsHandler extends Handler {

	final HbRankdetailsActivity activity;

	RankdetailsHandler(HbRankdetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoginUtil.fetchUserAppInfo(activity, activity.appServices, activity);
		// The null test comes first so size() is never called on null.
		if (activity.appServices.getBankCards() == null
				|| activity.appServices.getBankCards().size() <= 0) {
			activity.queryUserInfo();
		}
	}
}
