/*
 * Handler that calls LoginUtil.fetchUserAppInfo for its activity on every message it receives. The
 * message's what and payload are ignored.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.os.Handler;
import android.os.Message;

import com.draneza.common.utils.LoginUtil;

class DealRecordHandler extends Handler {

    final HNDealRecordListActivity activity;

    DealRecordHandler(HNDealRecordListActivity hndealrecordlistactivity) {
        // The no-argument Handler constructor binds to the constructing thread's looper, so the
        // fetch runs on that thread.
        super();
        activity = hndealrecordlistactivity;
    }

    @Override
    public void handleMessage(Message message) {
        LoginUtil.fetchUserAppInfo(activity, activity.appServices, activity);
    }
}
