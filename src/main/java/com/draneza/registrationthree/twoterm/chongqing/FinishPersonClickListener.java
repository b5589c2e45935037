/*
 * Click handler that closes the person screen it was built with by calling finish on it, and holds
 * no other state.
 */
package com.draneza.registrationthree.twoterm.chongqing;

import android.view.View;

class FinishPersonClickListener implements View.OnClickListener {

    final CqRegisterpersonActivity activity;

    FinishPersonClickListener(CqRegisterpersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
