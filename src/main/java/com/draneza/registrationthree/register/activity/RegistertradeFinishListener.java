/*
 * Click handler that closes RegistertradeActivity by calling finish on the activity it holds.
 */
package com.draneza.registrationthree.register.activity;

import android.view.View;

class RegistertradeFinishListener implements View.OnClickListener {
	final RegistertradeActivity activity;

	RegistertradeFinishListener(RegistertradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
