/*
 * Closes the change-phone screen when its back view is clicked, without setting a result, so the
 * typed number is not stored.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.view.View;

class ChangePhoneBackListener implements View.OnClickListener {

	final TJChangePhoneActivity activity;

	ChangePhoneBackListener(TJChangePhoneActivity tjchangephoneactivity) {
		activity = tjchangephoneactivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
