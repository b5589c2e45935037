/*
 * Click handler for a back control: any click calls finish() on the held HNSelectDateActivity,
 * closing the date picker.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.view.View;

class SelectDateBackListener implements android.view.View.OnClickListener {

    final HNSelectDateActivity activity;

    SelectDateBackListener(HNSelectDateActivity hnselectdateactivity) {
        activity = hnselectdateactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
