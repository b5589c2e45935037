/*
 * Closes the owning MyjiuzhenActivity on a click by calling finish on it.
 */
package com.draneza.registrationthree.my.activity;

import android.view.View;

class MyjiuzhenCloseListener implements View.OnClickListener {

    final MyjiuzhenActivity activity;

    MyjiuzhenCloseListener(MyjiuzhenActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
