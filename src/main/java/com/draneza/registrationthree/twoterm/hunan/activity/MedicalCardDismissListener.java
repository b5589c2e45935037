/*
 * Dialog button listener for the medical card screen that only dismisses the dialog and never
 * touches the activity.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.DialogInterface;

class MedicalCardDismissListener implements DialogInterface.OnClickListener {

	final HNMedicalCardActivity activity;

	MedicalCardDismissListener(HNMedicalCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
