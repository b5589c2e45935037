/*
 * Click listener that closes the notice screen by finishing the activity it holds.
 */
package com.draneza.registrationthree.twoterm.jiangsu.fragment;

import android.view.View;

class NoticeCloseListener implements View.OnClickListener {

    final JSNoticeActivity activity;

    NoticeCloseListener(JSNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
