/*
 * Shows the identity type at the chosen dialog index, read from AddothersActivity.idenTypes, in
 * idenTypeText and then dismisses the dialog.
 */
package com.draneza.registrationthree.my.addpron;

import android.content.DialogInterface;

class AddothersDialogListener implements DialogInterface.OnClickListener {
	final AddothersActivity activity;

	AddothersDialogListener(AddothersActivity addothersactivity) {
		activity = addothersactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.idenTypeText.setText(AddothersActivity.idenTypes[which]);
		dialog.dismiss();
	}
}
