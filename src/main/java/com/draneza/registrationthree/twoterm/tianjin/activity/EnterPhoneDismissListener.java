/*
 * Dialog button handler that only dismisses the dialog, leaving the entered number and the
 * enter-phone screen as they are.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.content.DialogInterface;

class EnterPhoneDismissListener implements DialogInterface.OnClickListener {

	final TJEnterPhoneActivity activity;

	EnterPhoneDismissListener(TJEnterPhoneActivity tjenterphoneactivity) {
		activity = tjenterphoneactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
