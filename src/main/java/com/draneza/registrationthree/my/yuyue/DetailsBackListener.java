/*
 * Closes the YuyuedetailsActivity it was built with by calling finish on it when the clicked view
 * is tapped.
 */
package com.draneza.registrationthree.my.yuyue;

import android.view.View;

/**
 * 左上角的回退键
 *
 */
class DetailsBackListener implements View.OnClickListener {
	
	final YuyuedetailsActivity activity;
	
	DetailsBackListener(YuyuedetailsActivity yuyuedetailsActivity) {
		this.activity = yuyuedetailsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		
	}
}
