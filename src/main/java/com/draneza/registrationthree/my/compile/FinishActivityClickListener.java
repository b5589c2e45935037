/*
 * Click handler that ends the activity it was built with by calling finish, closing that screen.
 */
package com.draneza.registrationthree.my.compile;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {

    final MyjiuzhenrenActivity activity;

    FinishActivityClickListener(MyjiuzhenrenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
