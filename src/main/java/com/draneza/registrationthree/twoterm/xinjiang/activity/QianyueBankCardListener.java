/*
 * Handles a choice in a bank card dialog. The chosen index selects the matching map from the app
 * services' bank card list. That map's bankCardNo entry is shown in the activity's card view, and
 * then the dialog is dismissed.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.content.DialogInterface;

import java.util.Map;

class QianyueBankCardListener implements DialogInterface.OnClickListener {
	final XjQianyueActivity activity;

	QianyueBankCardListener(XjQianyueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The index must be valid for getBankCards, so the dialog's items have to be listed in the
		// same order as that list.
		activity.bankCardView.setText((CharSequence) ((Map) activity.appServices.getBankCards().get(which)).get("bankCardNo"));
		dialog.dismiss();
	}
}
