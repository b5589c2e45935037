/*
 * Handler that calls LoginUtil.fetchUserAppInfo for its HNRegisteredRecordActivity on every
 * message it handles. The message's what and payload are ignored.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.os.Handler;
import android.os.Message;

import com.draneza.common.utils.LoginUtil;

class RegisteredRecordHandler extends Handler {

    final HNRegisteredRecordActivity activity;

    RegisteredRecordHandler(HNRegisteredRecordActivity hnregisteredrecordactivity) {
        // The no-argument Handler constructor ties the handler to the creating thread's looper.
        super();
        activity = hnregisteredrecordactivity;
    }

    @Override
    public void handleMessage(Message message) {
        LoginUtil.fetchUserAppInfo(activity, activity.appServices, activity);
    }
}
