/*
 * Header back-button handler that resets the shared appServices session and then finishes
 * YuyueresultActivity, the same steps as its back-key handling.
 */
package com.draneza.registrationthree.register.activity;

import android.view.View;

class YuyueresultExitListener implements View.OnClickListener {
	final YuyueresultActivity activity;

	YuyueresultExitListener(YuyueresultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.appServices.reset();
		activity.finish();
	}
}
