/*
 * Reruns HbRankdetailsActivity.queryWatchList on each click of the view it is attached to.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.view.View;

class RankdetailsRetryListener implements View.OnClickListener {

	final HbRankdetailsActivity activity;

	RankdetailsRetryListener(HbRankdetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.queryWatchList();
	}
}
