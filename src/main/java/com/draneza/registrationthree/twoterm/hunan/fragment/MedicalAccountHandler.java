/*
 * Handler that calls LoginUtil.fetchUserAppInfo for its HNMedicalAccountActivity on every message.
 * The message content is ignored.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.os.Handler;
import android.os.Message;

import com.draneza.common.utils.LoginUtil;

class MedicalAccountHandler extends Handler {

    final HNMedicalAccountActivity activity;

    MedicalAccountHandler(HNMedicalAccountActivity hnmedicalaccountactivity) {
        // The no-argument super constructor binds delivery to the looper of the thread that
        // creates this handler.
        super();
        activity = hnmedicalaccountactivity;
    }

    @Override
    public void handleMessage(Message message) {
        LoginUtil.fetchUserAppInfo(activity, activity.appServices, activity);
    }
}
