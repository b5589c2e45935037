/*
 * Handler bound to a CqRankdetailsActivity that ignores each message's contents. On every message
 * it refreshes the user's app info through LoginUtil, then asks for the watch list again if the
 * shared list in appServices is null or empty.
 */
package com.draneza.registrationthree.twoterm.chongqing;

import android.os.Handler;
import android.os.Message;

import com.draneza.common.utils.LoginUtil;

class CqRankdetailsHandler extends Handler {
	final CqRankdetailsActivity activity;
	CqRankdetailsHandler(CqRankdetailsActivity activity1) {
        super();
        activity = activity1;
    }
	 @Override  
     public void handleMessage(Message msg) {  
		 LoginUtil.fetchUserAppInfo(activity, activity.appServices, activity);
         // 没有号源列表时重新请求号源列表
         if (activity.appServices.getWatchList() == null || activity.appServices.getWatchList().size() <= 0) {
        	 activity.requestWatchList();
         }
	 } 
}
