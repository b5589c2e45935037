/*
 * On click, asks the app services to close all activities and then finishes the debit result
 * screen itself.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.view.View;

class ResultCloseListener implements View.OnClickListener {

	final HNDebitResultActivity activity;

	ResultCloseListener(HNDebitResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.appServices.closeAllActivities();
		this.activity.finish();
	}
}
