/*
 * Click handler for loading another page: it advances currentPage before calling loadWatchList,
 * then hides the more view and shows the loading layout.
 */
package com.draneza.registrationthree.twoterm.chongqing;

import android.view.View;

class NextStepClickListener implements View.OnClickListener {

    final CqhaoyuanActivity activity;

    NextStepClickListener(CqhaoyuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.currentPage++;
        this.activity.loadWatchList();
        this.activity.moreView.setVisibility(View.GONE);
        this.activity.loadLayout
                .setVisibility(View.VISIBLE);
    }
}
