/*
 * Handles a pick in a list dialog by showing idenTypes[which] in the identity-type label, then
 * dismisses the dialog; which must index that static array.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.content.DialogInterface;

class HospitalDialogListener implements DialogInterface.OnClickListener {
	final LXAddPatientsActivity activity;

	HospitalDialogListener(LXAddPatientsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.idenTypeView.setText(LXAddPatientsActivity.idenTypes[which]);
		dialog.dismiss();
	}
}
