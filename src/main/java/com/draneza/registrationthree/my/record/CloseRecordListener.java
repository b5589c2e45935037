/*
 * Closes the payment records page by finishing the JiaofeirecordActivity it holds; bound to that
 * activity's header left button.
 */
package com.draneza.registrationthree.my.record;

import android.view.View;

class CloseRecordListener implements View.OnClickListener {

    private final JiaofeirecordActivity activity;

    CloseRecordListener(JiaofeirecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
