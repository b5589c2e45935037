/*
 * Finishes HbRegisterpersonActivity on a click of whichever view it is attached to.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.view.View;

class RegisterPersonFinishListener implements View.OnClickListener {
	
	final HbRegisterpersonActivity activity;

	RegisterPersonFinishListener(HbRegisterpersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
