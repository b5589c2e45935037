/*
 * Footer more-link click: flags the activity as appending, advances the page number by one and
 * requests that page, then swaps the more text for the loading row while the request runs.
 */
package com.draneza.registrationthree.my.inventory;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {

    final YuyuehistoryActivity activity;

    LoadMoreClickListener(YuyuehistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadingMore = true;
        this.activity.pageNo = this.activity.pageNo + 1;
        this.activity.loadRecords();

        this.activity.moreText.setVisibility(View.GONE);
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
    }
}
