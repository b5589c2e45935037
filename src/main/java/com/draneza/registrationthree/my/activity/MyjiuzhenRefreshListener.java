/*
 * On any click, calls requestPatients on the owning MyjiuzhenActivity, ignoring which view was
 * clicked.
 */
package com.draneza.registrationthree.my.activity;

import android.view.View;

class MyjiuzhenRefreshListener implements View.OnClickListener {

    final MyjiuzhenActivity activity;

    MyjiuzhenRefreshListener(MyjiuzhenActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.requestPatients();
    }

}
