/*
 * Calls the rank details activity's requestWatchList whenever the attached view is clicked,
 * without changing any state first.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.view.View;

class RankdetailsRefreshListener implements View.OnClickListener {
	final XjRankdetailsActivity activity;

	RankdetailsRefreshListener(XjRankdetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestWatchList();
	}
}
