/*
 * Click handler that reloads the list by calling loadWatchList again; unlike the next-step handler
 * it does not change currentPage.
 */
package com.draneza.registrationthree.twoterm.chongqing;

import android.view.View;

class RefreshHaoyuanClickListener implements View.OnClickListener {

    final CqhaoyuanActivity activity;

    RefreshHaoyuanClickListener(CqhaoyuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadWatchList();
    }
}
