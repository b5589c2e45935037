/*
 * Back-button handler for the date-range screen; finishing the activity leaves without opening the
 * history page.
 */
package com.draneza.registrationthree.my.inventory;

import android.view.View;

class InventoryFinishClickListener implements View.OnClickListener {

    final InventoryActivity activity;

    InventoryFinishClickListener(InventoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
