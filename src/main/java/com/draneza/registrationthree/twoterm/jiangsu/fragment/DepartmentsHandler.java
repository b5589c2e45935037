/*
 * Handler that ignores what each message holds and calls LoginUtil.fetchUserAppInfo with the
 * departments activity, its appServices, and the activity again.
 */
package com.draneza.registrationthree.twoterm.jiangsu.fragment;

import android.os.Handler;
import android.os.Message;

import com.draneza.common.utils.LoginUtil;

class DepartmentsHandler extends Handler {

    final JSDepartmentsActivity activity;

    DepartmentsHandler(JSDepartmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LoginUtil.fetchUserAppInfo(activity, activity.appServices, activity);
    }
}
