/*
 * Closes the XjRegisterActivity it was constructed with by calling finish on it whenever the view
 * it is attached to is clicked.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.view.View;

class RegisterFinishListener implements View.OnClickListener {
	final XjRegisterActivity activity;
	RegisterFinishListener(XjRegisterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
