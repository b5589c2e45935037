/*
 * Applies a hospital picked in a list dialog by recording its index on appServices, showing its
 * name, keeping its map as hospitalInfo and then refreshing layout visibility.
 */
package com.draneza.registrationthree.my.addpron;

import android.content.DialogInterface;

class AddNewpronHospitalDialogListener implements
		DialogInterface.OnClickListener {
	final AddNewpronActivity activity;

	AddNewpronHospitalDialogListener(AddNewpronActivity addNewpronActivity) {
		this.activity = addNewpronActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.appServices.hospitalIndex = which;
		// The hospitalName value is cast to CharSequence, so a non-text entry throws
		// ClassCastException.
		this.activity.hospitalNameView.setText((CharSequence) this.activity.hospitalList.get(which).get("hospitalName"));
		this.activity.hospitalInfo = this.activity.hospitalList.get(which);
		this.activity.updateLayoutVisibility();
		dialog.dismiss();
	}
}
