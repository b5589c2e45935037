/*
 * Closing the result screen calls reset on the shared appServices, then finishes the activity.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.view.View;

class ResultCloseListener implements View.OnClickListener {
	
	final LXRegisterResultActivity activity;
    ResultCloseListener(LXRegisterResultActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.appServices.reset();
		activity.finish();
    	}
		
	}
