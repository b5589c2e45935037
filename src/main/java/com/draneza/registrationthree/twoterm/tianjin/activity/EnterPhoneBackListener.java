/*
 * Closes the enter-phone screen when its back view is clicked by finishing the activity.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.view.View;

class EnterPhoneBackListener implements View.OnClickListener {

	final TJEnterPhoneActivity activity;

	EnterPhoneBackListener(TJEnterPhoneActivity tjenterphoneactivity) {
		activity = tjenterphoneactivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
