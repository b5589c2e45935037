/*
 * Works the same as the refresh listener: every click calls requestPatients on the owning
 * MyjiuzhenActivity.
 */
package com.draneza.registrationthree.my.activity;

import android.view.View;

class MyjiuzhenReloadListener implements View.OnClickListener {

    final MyjiuzhenActivity activity;

    MyjiuzhenReloadListener(MyjiuzhenActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        activity.requestPatients();
    }

}
