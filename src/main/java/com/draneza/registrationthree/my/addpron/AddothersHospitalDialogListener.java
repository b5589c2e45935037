/*
 * Writes the picked entry's hospitalName into three hospital text views, so all three forms show
 * the same choice, then dismisses the dialog.
 */
package com.draneza.registrationthree.my.addpron;

import android.content.DialogInterface;

class AddothersHospitalDialogListener implements
		DialogInterface.OnClickListener {
	final AddothersActivity activity;

	AddothersHospitalDialogListener(AddothersActivity addothersactivity) {
		activity = addothersactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// No index or hospital map is stored here; only the displayed text changes.
		activity.sichuanHospitalText.setText((CharSequence) activity.hospitalList.get(which)
				.get("hospitalName"));
		activity.lvxianHospitalText.setText((CharSequence) activity.hospitalList.get(which)
				.get("hospitalName"));
		activity.shenzhenHospitalText.setText((CharSequence) activity.hospitalList.get(which)
				.get("hospitalName"));
		dialog.dismiss();
	}
}
