/*
 * Closes the XjHaoyuanAcivity passed to the constructor by calling its finish method whenever the
 * attached view is clicked.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.view.View;

class HaoyuanFinishListener implements View.OnClickListener {
	final XjHaoyuanAcivity activity;
	HaoyuanFinishListener(XjHaoyuanAcivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
