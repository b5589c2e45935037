/*
 * Click handler that calls loadDoctors again without changing currPage on HaoyuanActivity.
 */
package com.draneza.registrationthree.register.activity;

import android.view.View;

class HaoyuanReloadListener implements View.OnClickListener {
	final HaoyuanActivity activity;

	HaoyuanReloadListener(HaoyuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadDoctors();
	}
}
