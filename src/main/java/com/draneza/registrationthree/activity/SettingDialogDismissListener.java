/*
 * Dialog button handler for the settings page that only dismisses the dialog, leaving the activity
 * unchanged.
 */
package com.draneza.registrationthree.activity;

import android.content.DialogInterface;

class SettingDialogDismissListener implements DialogInterface.OnClickListener {

	final SettingActivity activity;

	SettingDialogDismissListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
