/*
 * Closes the registration-result screen when its back view is clicked by finishing the activity.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.view.View;

class RegisteredResultBackListener implements View.OnClickListener {

	final TJRegisteredResultActivity activity;

	RegisteredResultBackListener(TJRegisteredResultActivity tjregisteredresultactivity) {
		activity = tjregisteredresultactivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
