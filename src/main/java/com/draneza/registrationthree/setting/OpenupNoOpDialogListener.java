/*
 * Dialog button handler whose onClick takes no action for any button; it only holds the
 * OpenupActivity it was created with.
 */
package com.draneza.registrationthree.setting;

import android.content.DialogInterface;

class OpenupNoOpDialogListener implements android.content.DialogInterface.OnClickListener {

	final OpenupActivity openupActivity;

	OpenupNoOpDialogListener(OpenupActivity openupActivity) {
		this.openupActivity = openupActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
