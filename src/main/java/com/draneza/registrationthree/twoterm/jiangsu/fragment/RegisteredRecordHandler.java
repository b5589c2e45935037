/*
 * Handler that ignores message contents and fetches user app info through LoginUtil for the
 * registration-record activity on each message it receives.
 */
package com.draneza.registrationthree.twoterm.jiangsu.fragment;

import android.os.Handler;
import android.os.Message;

import com.draneza.common.utils.LoginUtil;

class RegisteredRecordHandler extends Handler {

    final JSRegisteredRecordActivity activity;

    RegisteredRecordHandler(JSRegisteredRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LoginUtil.fetchUserAppInfo(activity, activity.appServices, activity);
    }
}
