/*
 * Dialog choice handler for bank cards: which indexes appServices.getBankCards(). The chosen
 * entry's bankCardNoEncrypt value is shown in bankCardText, its bankCardNo value is stored in
 * appServices.bankCardNo, and then the dialog is dismissed.
 */
package com.draneza.registrationthree.register.activity;

import android.content.DialogInterface;

import java.util.Map;

class QianyueBankCardChoiceListener implements
		DialogInterface.OnClickListener {
	final QianyueActivity activity;

	QianyueBankCardChoiceListener(QianyueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.bankCardText.setText((CharSequence) ((Map) activity.appServices
				.getBankCards().get(which)).get("bankCardNoEncrypt"));
		activity.appServices.bankCardNo = (String) ((Map) activity.appServices
				.getBankCards().get(which)).get("bankCardNo");
		dialog.dismiss();
	}
}
