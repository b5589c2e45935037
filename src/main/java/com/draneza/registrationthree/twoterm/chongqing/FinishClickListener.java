/*
 * Click handler that closes the register screen it was built with by calling finish on it; it
 * keeps no other state.
 */
package com.draneza.registrationthree.twoterm.chongqing;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final CqRegisterActivity activity;

    FinishClickListener(CqRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
