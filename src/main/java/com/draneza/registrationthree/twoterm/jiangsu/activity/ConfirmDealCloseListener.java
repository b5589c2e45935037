/*
 * Closes the JSConfirmDealActivity it was built with by calling finish when the bound view is
 * clicked.
 */
package com.draneza.registrationthree.twoterm.jiangsu.activity;

import android.view.View;

class ConfirmDealCloseListener implements View.OnClickListener {
	final JSConfirmDealActivity activity;

	ConfirmDealCloseListener(JSConfirmDealActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
