/*
 * Dialog choice handler for switching among the selected patient's cards. which indexes the
 * cardList built by the patient listener, and the handler updates the shown card number and phone
 * and the session's cardNum.
 */
package com.draneza.registrationthree.register.activity;

import android.content.DialogInterface;

class RegisterpersonDisplayNoChoiceListener implements
		DialogInterface.OnClickListener {
	final RegisterpersonActivity activity;

	RegisterpersonDisplayNoChoiceListener(RegisterpersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Same csp 00033 rule as the patient listener: displayNo "A#B" shows A as the card number
		// and B as the phone.
		if ("00033".equals(activity.appServices.hospitalInfo
				.get("csp"))) {
			String str = (String) activity.cardList.get(which)
					.get("displayNo");
			String[] strArray = str.split("#");
			activity.cardNumberText.setText(strArray[0]);
			activity.phoneNumberText.setText(strArray[1]);
			activity.phoneSelectLayout.setEnabled(false);
		} else {
			activity.cardNumberText
					.setText((CharSequence) activity.cardList.get(
							which).get("displayNo"));
		}
		// The chosen card's mediNo is kept in the session as the cardNum submitOrder sends.
		activity.appServices.cardNum = (String) activity.cardList.get(which)
				.get("mediNo");
		// phoneText follows the chosen card's telephone, while appServices.cardType keeps the
		// value set when the patient was picked.
		activity.phoneText
				.setText((CharSequence) activity.cardList.get(which)
						.get("telephone"));
		dialog.dismiss();
	}
}
