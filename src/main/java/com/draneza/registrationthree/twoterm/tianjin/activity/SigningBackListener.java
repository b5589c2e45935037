/*
 * Closes the signing screen when its back view is clicked by finishing the activity.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.view.View;

class SigningBackListener implements View.OnClickListener {

	final TJSigningActivity activity;

	SigningBackListener(TJSigningActivity tjsigningactivity) {
		activity = tjsigningactivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
