/*
 * Calls the register activity's j method, with no arguments, whenever the attached view is
 * clicked.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.view.View;

class RegisterRefreshListener implements View.OnClickListener {
	final XjRegisterActivity activity;
	RegisterRefreshListener(XjRegisterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.j();
	}
}
