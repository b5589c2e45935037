/*
 * Reruns requestWatchList on HbhaoyuanActitvity without touching page, unlike DoctorNextListener.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.view.View;

class DoctorRefreshListener implements View.OnClickListener {
	final HbhaoyuanActitvity activity;

	DoctorRefreshListener(HbhaoyuanActitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestWatchList();
	}
}
