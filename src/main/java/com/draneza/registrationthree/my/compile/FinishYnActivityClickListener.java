/*
 * Click handler that calls finish on the activity passed to it, closing that screen and nothing
 * more.
 */
package com.draneza.registrationthree.my.compile;

import android.view.View;

class FinishYnActivityClickListener implements View.OnClickListener {

    final MyynjiuzhenrenActivity activity;

    FinishYnActivityClickListener(MyynjiuzhenrenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
