/*
 * Finishes the unsigning activity when the action bar back button it is attached to is clicked.
 */
package com.draneza.registrationthree.twoterm.beijing.fragment;

import android.view.View;

class BJUnsigningCloseListener implements View.OnClickListener {

	final BJUnsigningActivity activity;
	
	BJUnsigningCloseListener(BJUnsigningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
