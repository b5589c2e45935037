/*
 * Copies the identity-type label at the chosen dialog index from AddNewpronActivity.idenTypes into
 * lvxianTypeView, then dismisses the dialog.
 */
package com.draneza.registrationthree.my.addpron;

import android.content.DialogInterface;

class AddNewpronHeightDialogListener implements
		DialogInterface.OnClickListener {
	final AddNewpronActivity activity;

	AddNewpronHeightDialogListener(AddNewpronActivity addNewpronActivity) {
		this.activity = addNewpronActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.lvxianTypeView.setText(AddNewpronActivity.idenTypes[which]);
		dialog.dismiss();
	}
}
