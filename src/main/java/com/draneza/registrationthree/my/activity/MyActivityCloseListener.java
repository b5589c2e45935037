/*
 * Closes the owning MyActivity whenever the clicked view fires, by calling finish on it.
 */
package com.draneza.registrationthree.my.activity;

import android.view.View;

class MyActivityCloseListener implements View.OnClickListener {

    final MyActivity activity;

    MyActivityCloseListener(MyActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
