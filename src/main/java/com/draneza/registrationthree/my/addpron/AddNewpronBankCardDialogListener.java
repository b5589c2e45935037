/*
 * Applies a choice from a bank-card list dialog by storing the picked map as the shared
 * bankCardInfo on appServices, showing its label and caching its bankCardNo entry.
 */
package com.draneza.registrationthree.my.addpron;

import android.content.DialogInterface;

class AddNewpronBankCardDialogListener implements
		DialogInterface.OnClickListener {
	final AddNewpronActivity activity;
	private final String[] labels;

	AddNewpronBankCardDialogListener(AddNewpronActivity addNewpronActivity,
			String[] cardNameLabel) {
		this.activity = addNewpronActivity;
		this.labels = cardNameLabel;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog index must match positions in both bankCards and labels.
		this.activity.appServices.bankCardInfo = this.activity.bankCards.get(which);
		this.activity.bankCardView.setText(labels[which]);
		this.activity.bankCardNo = (String) this.activity.bankCards.get(which).get("bankCardNo");
	}
}
