/*
 * Reacts to every message posted to it, whatever its content, by refreshing MyActivity's avatar
 * and then fetching user app info through LoginUtil.
 */
package com.draneza.registrationthree.my.activity;

import android.os.Handler;
import android.os.Message;

import com.draneza.common.utils.LoginUtil;

class MyActivityMessageHandler extends Handler {

    final MyActivity activity;

    MyActivityMessageHandler(MyActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.refreshAvatar();
        LoginUtil.fetchUserAppInfo(activity, activity.appServices, activity);
    }
}
