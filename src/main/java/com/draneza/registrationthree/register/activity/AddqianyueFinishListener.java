/*
 * Click handler that closes AddqianyueActivity by calling finish on the activity it was built
 * with.
 */
package com.draneza.registrationthree.register.activity;

import android.view.View;

class AddqianyueFinishListener implements View.OnClickListener {
	final AddqianyueActivity activity;

	AddqianyueFinishListener(AddqianyueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
