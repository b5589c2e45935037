/*
 * Advances the doctor list on click. The activity's page counter is raised before loadDoctors
 * runs, so the load sees the new page number. Then the more view is hidden and the loading layout
 * is shown.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.view.View;

class HaoyuanNextListener implements View.OnClickListener {
	final XjHaoyuanAcivity activity;
	HaoyuanNextListener(XjHaoyuanAcivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.page++;
		activity.loadDoctors();
		activity.moreView.setVisibility(View.GONE);
		activity.loadLayout.setVisibility(View.VISIBLE);
	}
}
