/*
 * Closes the about screen when its back button is clicked, by finishing the AboutActivity it
 * holds.
 */
package com.draneza.registrationthree.activity;

import android.view.View;

/**
 * 返回按钮监听
 */
class AboutBackClickListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutBackClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
