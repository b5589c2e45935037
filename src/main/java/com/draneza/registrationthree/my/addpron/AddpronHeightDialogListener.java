/*
 * Copies the identity-type label at the chosen dialog index from AddpronActivity.idenTypes into
 * tvLvxianIdType, then dismisses the dialog.
 */
package com.draneza.registrationthree.my.addpron;

import android.content.DialogInterface;

class AddpronHeightDialogListener implements DialogInterface.OnClickListener {
	final AddpronActivity activity;

	AddpronHeightDialogListener(AddpronActivity addpronactivity) {
		activity = addpronactivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.tvLvxianIdType
				.setText(AddpronActivity.idenTypes[which]);
		dialog.dismiss();
	}
}
