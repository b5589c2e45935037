/*
 * Click listener for the close button of the signing screen; it finishes BJSigningActivity and
 * ignores which view was clicked.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.view.View;

/**
 * <p>北京-签约-签约-关闭按钮
 */
class SigningCloseListener implements View.OnClickListener {
    
    final BJSigningActivity activity;
    
    SigningCloseListener(BJSigningActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
