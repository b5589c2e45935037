/*
 * Applies a pick in HbqianyueActivity's insurance-type dialog by showing sociTypes[which], the
 * array the dialog was built from.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.content.DialogInterface;

class SociTypeDialogListener implements DialogInterface.OnClickListener {

	final HbqianyueActivity activity;

	SociTypeDialogListener(HbqianyueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
			activity.sociTypeView.setText(HbqianyueActivity.sociTypes[which]);
			// Dismisses the dialog only after the label is set.
			dialog.dismiss();
	}
}
