/*
 * Opens BandincardActivity when a dialog button on the rank details screen is pressed. The intent
 * is built from that activity's context field and started through the activity. The button index
 * is ignored, and this listener does not dismiss the dialog itself.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.draneza.registrationthree.register.activity.BandincardActivity;

class RankdetailsBandCardListener implements DialogInterface.OnClickListener {
	final XjRankdetailsActivity activity;

	RankdetailsBandCardListener(XjRankdetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 绑定银行卡
		Intent intent = new Intent();
		intent.setClass(activity.context, BandincardActivity.class);
		activity.startActivity(intent);
	}
}
