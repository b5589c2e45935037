/*
 * Applies a pick in HbRegisterpersonActivity's card dialog; which indexes registerList, and that
 * entry supplies the card number and telephone shown.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.content.DialogInterface;

import java.util.Map;

class PersonCardDialogListener implements DialogInterface.OnClickListener {

	final HbRegisterpersonActivity activity;

	PersonCardDialogListener(HbRegisterpersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Values are cast to CharSequence, so registerList entries must hold text under cardNum
		// and telephone.
		activity.cardNumberView.setText((CharSequence) ((Map) activity.registerList.get(which))
				.get("cardNum"));
		activity.phoneView.setText((CharSequence) ((Map) activity.registerList.get(which))
				.get("telephone"));
		dialog.dismiss();
	}
}
