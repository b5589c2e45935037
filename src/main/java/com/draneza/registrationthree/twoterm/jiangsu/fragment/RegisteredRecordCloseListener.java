/*
 * Click listener that closes the registration-record screen by finishing the activity it was
 * given.
 */
package com.draneza.registrationthree.twoterm.jiangsu.fragment;

import android.view.View;

class RegisteredRecordCloseListener implements View.OnClickListener {

    final JSRegisteredRecordActivity activity;

    RegisteredRecordCloseListener(JSRegisteredRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
