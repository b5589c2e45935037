/*
 * Confirms a phone change from a dialog button. It copies the typed number into the shared
 * appServices, reports success to the caller and closes the screen.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.content.DialogInterface;

import com.draneza.registrationthree.R;

class ChangePhoneConfirmListener implements DialogInterface.OnClickListener {

	final TJChangePhoneActivity activity;

	ChangePhoneConfirmListener(TJChangePhoneActivity tjchangephoneactivity) {
		activity = tjchangephoneactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.appServices.changedPhone = activity.phoneEdit.getText().toString();
		// The resource id R.id.Success is used as the result code, so the launching screen must
		// compare against that same id.
		activity.setResult(R.id.Success);
		activity.finish();
	}
}
