/*
 * Dialog choice handler for picking a patient. The chosen index selects a patient map from
 * activity.patients, and that patient's first card becomes the selected card and fills the name,
 * phone, card number and card-type views. It also replaces cardList and cardDisplayNos, which
 * RegisterpersonDisplayNoChoiceListener later indexes by position when switching cards.
 */
package com.draneza.registrationthree.register.activity;

import android.content.DialogInterface;
import android.view.View;

import java.util.List;
import java.util.Map;

class RegisterpersonCardChoiceListener implements
		DialogInterface.OnClickListener {
	final RegisterpersonActivity activity;

	RegisterpersonCardChoiceListener(RegisterpersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.appServices.selectedPatient = (Map) activity.patients.get(which);
		Map<String, Object> patient = (Map<String, Object>) activity.patients.get(which);
		String name = (String) patient.get("name");
		activity.cardList = (List<Map<String, Object>>) patient
				.get("cardList");
		String phone = null;
		String displayNo = null;
		// The patient's first card is the default selection until another card is picked in the
		// display-number dialog.
		activity.appServices.selectedCard = activity.cardList.get(0);
		Map<String, Object> card = activity.cardList.get(0);
		phone = (String) card.get("telephone");
		displayNo = (String) card.get("displayNo");
		// One label per card, in cardList order, so a dialog index maps straight back to cardList.
		activity.cardDisplayNos = new String[activity.cardList.size()];
		for (int i = 0; i < activity.cardList.size(); i++) {
			activity.cardDisplayNos[i] = activity.cardList.get(i).get(
					"displayNo")
					+ "";
		}
		activity.patientNameText.setText(name);
		activity.phoneText.setText(phone);
		// For csp 00033 the displayNo holds two #-separated parts, e.g. "A#B" puts A in
		// cardNumberText and B in phoneNumberText, and the phone picker is disabled.
		if ("00033".equals(activity.appServices.hospitalInfo
				.get("csp"))) {
			String[] strArray = displayNo.split("#");
			activity.cardNumberText.setText(strArray[0]);
			activity.phoneNumberText.setText(strArray[1]);
			activity.phoneSelectLayout.setEnabled(false);
		} else {
			activity.cardNumberText.setText(displayNo);
		}
		// mediType picks the card-type label: 2 also disables the phone picker, 3 shows
		// phoneLayout with its own phone label, and any other value leaves the label unchanged.
		String mediType = (String) card.get("mediType");
		if ("1".equals(mediType)) {
			activity.cardTypeText.setText("银行卡：");
		} else if ("2".equals(mediType)) {
			activity.cardTypeText.setText("诊疗ID：");
			activity.phoneSelectLayout.setEnabled(false);
		} else if ("3".equals(mediType)) {
			activity.phoneLayout.setVisibility(View.VISIBLE);
			activity.cardTypeText.setText("身份证：");
			activity.phoneLabel.setText("与身份证绑定的手机号: ");
		} else if ("4".equals(mediType)) {
			activity.cardTypeText.setText("身份证：");
		}
		// The session keeps the default card's type and mediNo; switching cards later overwrites
		// only cardNum.
		activity.appServices.cardType = mediType;
		activity.appServices.cardNum = (String) card.get("mediNo");
	}
}
