/*
 * Handles a pick in the patient dialog of HbRegisterpersonActivity. The last item opens
 * AddjiuzhenpersonActivity. Any other index selects that patient from patientList, makes its first
 * card current in appServices and fills the name, phone, card number and card-type label.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.draneza.registrationthree.register.activity.AddjiuzhenpersonActivity;

import java.util.List;
import java.util.Map;

class PersonSelectDialogListener implements DialogInterface.OnClickListener {

	final HbRegisterpersonActivity activity;
	/**
	 * Item count of the dialog; the extra add entry sits after the patients.
	 */
	private final int position;

	PersonSelectDialogListener(HbRegisterpersonActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With position 3, which 2 is the add entry, while 0 and 1 select patients from
		// patientList.
		if(which+1 == position){
			Intent intent = new Intent(activity, AddjiuzhenpersonActivity.class);
			activity.startActivity(intent);
		}else{
			// selectedPatient and patient end up holding the same map.
			activity.appServices.selectedPatient = activity.appServices.patient = (Map) activity.patientList.get(which);
			Map<String, Object> patient = (Map<String, Object>) activity.patientList.get(which);
			String name = (String) patient.get("name");
			List<Map<String, Object>> cards = (List<Map<String, Object>>) patient
					.get("cardList");
			// Requires a non-empty cardList, and only the first card is used here.
			activity.appServices.selectedCard = cards.get(0);
			Map<String, Object> card = cards.get(0);
			String phone = (String) card.get("telephone");
			String cardNum = (String) card.get("cardNum");
	
			activity.patientPersonView.setText(name);
			activity.phoneView.setText(phone);
			activity.cardNumberView.setText(cardNum);

			// 显示卡类型
			String cardType = activity.appServices.cardType = (String) card.get("cardType");
			if ("1".equals(cardType)) {
				activity.cardCutView.setText("银行卡："); // 银行卡
			} else if ("2".equals(cardType)) {
				activity.cardCutView.setText("诊疗ID："); // 诊疗ID
			} else if ("3".equals(cardType)) {
				activity.cardCutView.setText("身份证加手机号："); // 身份证+手机号
			} else if ("4".equals(cardType)) {
				activity.cardCutView.setText("身份证："); // 身份证
			}
		}
	}
}
