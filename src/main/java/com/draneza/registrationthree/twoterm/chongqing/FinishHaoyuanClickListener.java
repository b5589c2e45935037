/*
 * Click handler that closes the haoyuan screen it was built with by calling finish on it; it keeps
 * no other state.
 */
package com.draneza.registrationthree.twoterm.chongqing;

import android.view.View;

class FinishHaoyuanClickListener implements View.OnClickListener {

    final CqhaoyuanActivity activity;

    FinishHaoyuanClickListener(CqhaoyuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
