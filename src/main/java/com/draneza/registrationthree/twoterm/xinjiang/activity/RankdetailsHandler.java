/*
 * For every message, whatever its content, refreshes the user's app info through LoginUtil. The
 * activity serves as both context and callback target.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.os.Handler;
import android.os.Message;

import com.draneza.common.utils.LoginUtil;

class RankdetailsHandler extends Handler {
	final XjRankdetailsActivity activity;
	RankdetailsHandler(XjRankdetailsActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		LoginUtil.fetchUserAppInfo(activity, activity.appServices, activity);
		// A null list and an empty list both count as having no cards, and in either case the
		// activity is asked for user info.
		if(activity.appServices.getBankCards()==null || activity.appServices.getBankCards().size()<=0){
			activity.requestUserInfo();
		}
	}
}
