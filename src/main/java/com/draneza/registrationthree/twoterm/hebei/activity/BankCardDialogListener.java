/*
 * Applies a pick from HbqianyueActivity's bank-card dialog; which indexes
 * appServices.getBankCards() in the same order the dialog labels were built.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.content.DialogInterface;

import java.util.Map;

class BankCardDialogListener implements DialogInterface.OnClickListener {

	final HbqianyueActivity activity;

	BankCardDialogListener(HbqianyueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Shows the masked number, but stores the raw bankCardNo in shared appServices state,
		// which HbqianyueQrActivity later sends as mediNo.
		activity.bankCardView.setText(""+((Map) activity.appServices.getBankCards().get(which)).get("bankCardNoEncrypt"));
		activity.appServices.bankCardNo = (String) ((Map) activity.appServices.getBankCards().get(which)).get("bankCardNo");
		dialog.dismiss();
	}
}
