/*
 * Positive button of the signing-failed dialog. It closes the result screen without calling
 * setResult, so the caller gets the default cancelled result.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.content.DialogInterface;

class SigningSuccessDialogListener implements DialogInterface.OnClickListener {

	final TJSigningSuccessActivity activity;

	SigningSuccessDialogListener(TJSigningSuccessActivity tjsigningsuccessactivity) {
		activity = tjsigningsuccessactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
