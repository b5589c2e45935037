/*
 * Applies a bank-card choice from a list dialog by storing the picked map as
 * appServices.bankCardInfo, showing its label in tvBankCard and caching its bankCardNo value.
 */
package com.draneza.registrationthree.my.addpron;

import android.content.DialogInterface;

class AddpronBankCardDialogListener implements DialogInterface.OnClickListener {
	final AddpronActivity activity;
	private final String[] labels;

	AddpronBankCardDialogListener(AddpronActivity addpronactivity, String[] ss) {
		activity = addpronactivity;
		labels = ss;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog index must match positions in both bankCards and labels.
		this.activity.appServices.bankCardInfo = this.activity.bankCards.get(which);
		this.activity.tvBankCard.setText(labels[which]);
		this.activity.bankCardNo = (String) this.activity.bankCards.get(which).get("bankCardNo");
	}

}
