package com.draneza.registrationthree.pay.activity;

import android.content.DialogInterface;

class CardpayBankSelectListener implements DialogInterface.OnClickListener {
	
	final CardpayActivity activity;
	
	CardpayBankSelectListener(
			CardpayActivity activity
	) {
		
		this.activity = activity;
	}

	/**
	 * 选中的银行卡
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which must be a valid index into cardList. The bankCardNoEncrypt value is shown, while
		// bankCardNo is kept in appServices as the uniqueCardNo the SMS and payment requests send.
		activity.cardNoText.setText((String) activity.cardList.get(which).get("bankCardNoEncrypt"));
		activity.appServices.uniqueCardNo = (String) activity.cardList.get(which).get("bankCardNo");
		dialog.dismiss();
	}

}
