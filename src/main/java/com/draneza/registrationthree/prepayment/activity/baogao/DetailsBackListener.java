/*
 * Click listener that closes the TestbaogaodetailsActivity it holds when its view is clicked.
 */
package com.draneza.registrationthree.prepayment.activity.baogao;

import android.view.View;

class DetailsBackListener implements View.OnClickListener {

    final TestbaogaodetailsActivity activity;

    DetailsBackListener(TestbaogaodetailsActivity activity) {
        this.activity = activity;


    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
