/*
 * Closes the confirmation screen when the header's left button is tapped; the activity attaches it
 * in bindListeners.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.view.View;

class AffirmBackListener implements View.OnClickListener {
   
	final LXRegistrationAffirmActivity activity;
	AffirmBackListener(LXRegistrationAffirmActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
