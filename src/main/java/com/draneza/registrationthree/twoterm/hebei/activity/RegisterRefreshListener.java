/*
 * Reloads departments on HbRegisterActivity by calling queryDepartments on each click.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.view.View;

class RegisterRefreshListener implements View.OnClickListener {
	
	final HbRegisterActivity activity;
	
	RegisterRefreshListener(HbRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.queryDepartments();
	}
}
