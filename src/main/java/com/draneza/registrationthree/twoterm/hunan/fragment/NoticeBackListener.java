/*
 * Click handler that calls finish() on the held HNNoticeActivity for any click on its view.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.view.View;

class NoticeBackListener implements View.OnClickListener {

    final HNNoticeActivity activity;

    NoticeBackListener(HNNoticeActivity hnnoticeactivity) {
        activity = hnnoticeactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
