/*
 * Applies a hospital picked in a list dialog by recording its index on appServices, showing its
 * name, keeping its map as hospitalInfo, refreshing view visibility and then dismissing the
 * dialog.
 */
package com.draneza.registrationthree.my.addpron;

import android.content.DialogInterface;

class AddpronHospitalDialogListener implements
		DialogInterface.OnClickListener {
	final AddpronActivity activity;

	AddpronHospitalDialogListener(AddpronActivity addpronactivity) {

		activity = addpronactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.appServices.hospitalIndex = which;
		// The cast throws ClassCastException if the hospitalName entry is not text.
		activity.tvHospital.setText((CharSequence) activity.hospitalList.get(which).get(
				"hospitalName"));
		activity.hospitalInfo = activity.hospitalList.get(which);
		activity.updateViewVisibility();
		dialog.dismiss();
	}
}
