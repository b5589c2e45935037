/*
 * Finishes HbRegisterActivity on a click of whichever view it is attached to.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.view.View;

class RegisterFinishListener implements View.OnClickListener {
	
	final HbRegisterActivity activity;

	RegisterFinishListener(HbRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
