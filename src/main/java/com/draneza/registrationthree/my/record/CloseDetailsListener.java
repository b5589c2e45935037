/*
 * Closes the payment details page by finishing the JiaofeidetailsActivity it was given; that
 * activity binds it to its header's left button.
 */
package com.draneza.registrationthree.my.record;

import android.view.View;

/**
 * Close the recipe fee details page
 */
class CloseDetailsListener implements View.OnClickListener {

    private final JiaofeidetailsActivity activity;

    CloseDetailsListener(JiaofeidetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
