/*
 * Click handler that closes RegisterpersonActivity by calling finish on the activity it holds.
 */
package com.draneza.registrationthree.register.activity;

import android.view.View;

class RegisterpersonFinishListener implements View.OnClickListener {
	final RegisterpersonActivity activity;

	RegisterpersonFinishListener(RegisterpersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
