/*
 * Closes the JSRegisteredActivity it was built with by calling finish when the bound view is
 * clicked.
 */
package com.draneza.registrationthree.twoterm.jiangsu.activity;

import android.view.View;

class RegisteredCloseListener implements View.OnClickListener {
	final JSRegisteredActivity activity;

	RegisteredCloseListener(JSRegisteredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
