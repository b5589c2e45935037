/*
 * Dialog button listener that asks the medical card activity to request activation, whichever
 * button index it receives.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.DialogInterface;

class MedicalCardConfirmListener implements DialogInterface.OnClickListener {

	final HNMedicalCardActivity activity;

	MedicalCardConfirmListener(HNMedicalCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.requestActivation();
	}
}
