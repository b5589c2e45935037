/*
 * Click handler that reloads department data by calling requestDepartments on the register screen
 * it was created with.
 */
package com.draneza.registrationthree.twoterm.chongqing;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final CqRegisterActivity activity;

    RefreshClickListener(CqRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.requestDepartments();
    }
}
