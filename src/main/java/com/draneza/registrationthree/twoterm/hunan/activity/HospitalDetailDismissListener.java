/*
 * Dialog button listener for the hospital detail screen that only dismisses the dialog and never
 * uses the activity it holds.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.DialogInterface;

class HospitalDetailDismissListener implements DialogInterface.OnClickListener {

	final HNHosptialDetailActivity activity;

	HospitalDetailDismissListener(HNHosptialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
