/*
 * Handles a pick in the card list dialog. It copies the chosen entry's card fields into the shared
 * appServices state, shows the patient name, asks the activity to load pay items, then closes the
 * dialog.
 */
package com.draneza.registrationthree.twoterm.hebei.payfee;

import android.content.DialogInterface;

import java.util.List;
import java.util.Map;

/**
 * 就诊卡列表弹出窗，选择监听
 * 
 */
class CardSelectListener implements android.content.DialogInterface.OnClickListener {

	final HbpayActivity activity;

	CardSelectListener(HbpayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// which is the clicked row index, used straight as an index into patientList, so the
		// dialog rows must line up with that list.
		List items = activity.patientList;
		// 填充页面
		activity.appServices.cardType = (String) ((Map) items.get(which)).get("cardType");
		activity.appServices.encryptCardNo = (String) ((Map) items.get(which)).get("encryptCardNo");
		activity.appServices.idenNo = (String) ((Map) items.get(which)).get("idenNo");
		// cardTypeCode is read from the same "cardType" key as cardType, so both fields end up
		// with the same value.
		activity.appServices.cardTypeCode = (String) ((Map) items.get(which)).get("cardType");
		activity.appServices.uniqueCardNo = (String) ((Map) items.get(which)).get("uniqueCardNo");
		activity.appServices.telephone = (String) ((Map) items.get(which)).get("telephone");
		activity.patientNameView.setText((CharSequence) ((Map) activity.patientList.get(which)).get("patientName"));

		// Called only after every appServices field above has been set.
		activity.requestPayItems();
		dialog.dismiss();
	}
}
