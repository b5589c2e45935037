/*
 * Click handler that calls syncCalendars() on the held HNSelectDateActivity whenever its view is
 * clicked.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.view.View;

class SelectDateConfirmListener implements android.view.View.OnClickListener {

    final HNSelectDateActivity activity;

    SelectDateConfirmListener(HNSelectDateActivity hnselectdateactivity) {
        activity = hnselectdateactivity;
    }

    @Override
    public void onClick(View view) {
        activity.syncCalendars();
    }
}
