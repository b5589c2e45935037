/*
 * Dialog button handler on the signing screen that only dismisses the dialog.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.content.DialogInterface;

class SigningDismissListener implements DialogInterface.OnClickListener {

	final TJSigningActivity activity;

	SigningDismissListener(TJSigningActivity tjsigningactivity) {
		activity = tjsigningactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
