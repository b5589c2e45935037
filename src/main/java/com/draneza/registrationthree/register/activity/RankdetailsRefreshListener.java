/*
 * Click handler that calls requestWatchDetail on RankdetailsActivity each time the view is
 * clicked.
 */
package com.draneza.registrationthree.register.activity;

import android.view.View;

class RankdetailsRefreshListener implements View.OnClickListener {
	final RankdetailsActivity activity;

	RankdetailsRefreshListener(RankdetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestWatchDetail();
	}
}
