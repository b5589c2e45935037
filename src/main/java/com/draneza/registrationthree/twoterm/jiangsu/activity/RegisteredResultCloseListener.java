/*
 * Closes the JSRegisteredResultActivity it was built with by calling finish when the bound view is
 * clicked.
 */
package com.draneza.registrationthree.twoterm.jiangsu.activity;

import android.view.View;

class RegisteredResultCloseListener implements View.OnClickListener {
	final JSRegisteredResultActivity activity;

	RegisteredResultCloseListener(JSRegisteredResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
