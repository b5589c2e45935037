/*
 * Click handler for loading the next page of doctors. It increments currPage before calling
 * loadDoctors, then hides moreView and shows loadLayout.
 */
package com.draneza.registrationthree.register.activity;

import android.view.View;

class HaoyuanRefreshListener implements View.OnClickListener {
	final HaoyuanActivity activity;

	HaoyuanRefreshListener(HaoyuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.currPage++;
		activity.loadDoctors();
		activity.moreView.setVisibility(View.GONE);
		activity.loadLayout.setVisibility(View.VISIBLE);
	}
}
