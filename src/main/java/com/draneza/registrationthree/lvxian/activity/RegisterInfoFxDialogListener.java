/*
 * Shows the identity type at index which of LXAddPatientsActivity.idenTypes in idenTypeText, using
 * which directly as the array index, then dismisses the dialog.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.content.DialogInterface;

class RegisterInfoFxDialogListener implements android.content.DialogInterface.OnClickListener {
	final LXRegisterInfoActivity activity;

	RegisterInfoFxDialogListener(LXRegisterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.idenTypeText.setText(LXAddPatientsActivity.idenTypes[which]);
		dialog.dismiss();
	}
}
