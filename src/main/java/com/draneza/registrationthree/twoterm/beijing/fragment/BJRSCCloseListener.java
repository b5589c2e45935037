/*
 * Finishes the RSC activity passed in at construction whenever the view it is attached to is
 * clicked.
 */
package com.draneza.registrationthree.twoterm.beijing.fragment;

import android.view.View;

class BJRSCCloseListener implements View.OnClickListener {

	final BJRSCActivity activity;
	
	BJRSCCloseListener(BJRSCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
