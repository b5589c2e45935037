/*
 * Finishes the HbqianyueQrActivity passed to the constructor when the view this listener is
 * attached to is clicked, closing that screen.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.view.View;

// 点击后关闭HbqianyueQrActivity的OnClickListener
class ActivityFinishListener implements View.OnClickListener {

    final HbqianyueQrActivity activity;

    ActivityFinishListener(HbqianyueQrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
