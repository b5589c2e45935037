/*
 * Click handler for a back control: any click calls finish() on the HNDealRecordListActivity it
 * was built with, closing that screen.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.view.View;

class DealRecordBackListener implements View.OnClickListener {

    final HNDealRecordListActivity activity;

    DealRecordBackListener(HNDealRecordListActivity hndealrecordlistactivity) {
        activity = hndealrecordlistactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
