/*
 * Click handler that closes HaoyuanActivity by calling finish on the activity it holds.
 */
package com.draneza.registrationthree.register.activity;

import android.view.View;

class HaoyuanFinishListener implements View.OnClickListener {
	final HaoyuanActivity activity;

	HaoyuanFinishListener(HaoyuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
