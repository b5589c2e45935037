/*
 * Header back button for the signing result screen. It sets result code 500 before finishing,
 * while the failure-dialog path finishes with no result.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.view.View;

class SigningSuccessCloseListener implements View.OnClickListener {

	final TJSigningSuccessActivity activity;

	SigningSuccessCloseListener(TJSigningSuccessActivity tjsigningsuccessactivity) {
		activity = tjsigningsuccessactivity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(500);
		activity.finish();
	}
}
