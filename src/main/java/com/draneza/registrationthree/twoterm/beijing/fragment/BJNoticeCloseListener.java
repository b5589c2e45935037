/*
 * Finishes the notice activity given to the constructor whenever the view it is attached to is
 * clicked.
 */
package com.draneza.registrationthree.twoterm.beijing.fragment;

import android.view.View;

class BJNoticeCloseListener implements View.OnClickListener {
	
	final BJNoticeActivity activity;

	BJNoticeCloseListener(BJNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
