/*
 * Opens LXAddPatientsActivity from LXRegisterInfoActivity when clicked, using an explicit Intent
 * with no extras and no result expected.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.content.Intent;
import android.view.View;

class RegisterInfoAddPatientListener implements View.OnClickListener {
	final LXRegisterInfoActivity activity;

	RegisterInfoAddPatientListener(LXRegisterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,LXAddPatientsActivity.class);
		activity.startActivity(intent);
	}
}
