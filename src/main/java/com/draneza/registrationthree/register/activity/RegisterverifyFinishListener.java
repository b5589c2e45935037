/*
 * Click handler that closes RegisterverifyActivity by calling finish on the activity it holds.
 */
package com.draneza.registrationthree.register.activity;

import android.view.View;

class RegisterverifyFinishListener implements View.OnClickListener {
	final RegisterverifyActivity activity;

	RegisterverifyFinishListener(RegisterverifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
