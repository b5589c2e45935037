/*
 * Handles a click on MyActivity by possibly starting authorization through LoginUtil, passing the
 * activity's shared appServices and loginHandler.
 */
package com.draneza.registrationthree.my.activity;

import android.view.View;

import com.draneza.common.utils.LoginUtil;

class MyActivityLoginCheckListener implements View.OnClickListener {

    final MyActivity activity;

    MyActivityLoginCheckListener(MyActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        // Start authorization only when login credentials are missing
        if (activity.appServices.accessToken == null || "".equals(activity.appServices.accessToken) || activity.appServices.userId == null || "".equals(activity.appServices.userId)) {
            // A null or empty value in either field is enough to get here; when both are set the
            // click does nothing.
            LoginUtil.startAuthorize(activity, activity.appServices, activity.loginHandler);
        }
    }

}
