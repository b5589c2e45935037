/*
 * Closes the JSCancelDtailActivity it was built with by calling finish when the bound view is
 * clicked.
 */
package com.draneza.registrationthree.twoterm.jiangsu.activity;

import android.view.View;

class CancelDetailCloseListener implements View.OnClickListener {
	final JSCancelDtailActivity activity;

	CancelDetailCloseListener(JSCancelDtailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
