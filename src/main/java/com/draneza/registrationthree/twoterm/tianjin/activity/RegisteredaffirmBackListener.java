/*
 * Closes the registration-confirm screen when its back view is clicked by finishing the activity.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.view.View;

class RegisteredaffirmBackListener implements View.OnClickListener {

	final TJRegisteredaffirmActivity activity;

	RegisteredaffirmBackListener(TJRegisteredaffirmActivity tjregisteredaffirmactivity) {
		activity = tjregisteredaffirmactivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
