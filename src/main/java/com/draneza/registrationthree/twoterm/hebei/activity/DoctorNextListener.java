/*
 * Asks HbhaoyuanActitvity for the next page and swaps the more view for the loading layout.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.view.View;

class DoctorNextListener implements View.OnClickListener {
	final HbhaoyuanActitvity activity;

	DoctorNextListener(HbhaoyuanActitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// page is raised before requestWatchList is called.
		activity.page = activity.page + 1;
		activity.requestWatchList();
		activity.moreView.setVisibility(View.GONE);
		activity.loadMoreLayout.setVisibility(View.VISIBLE);
	}
}
