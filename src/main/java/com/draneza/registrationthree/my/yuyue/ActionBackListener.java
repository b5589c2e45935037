/*
 * Closes the cancel-appointment screen it was built with by calling finish on it when the clicked
 * view is tapped.
 */
package com.draneza.registrationthree.my.yuyue;

import android.view.View;

/**
 * 左上角回退键
 *
 */
class ActionBackListener implements View.OnClickListener {
	
	final CancelYuyuelxActivity activity;
	
	ActionBackListener(CancelYuyuelxActivity cancelYuyuelxActivity) {
		
		this.activity = cancelYuyuelxActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		
	}
}
