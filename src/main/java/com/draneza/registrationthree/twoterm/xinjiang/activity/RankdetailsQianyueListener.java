/*
 * Starts XjQianyueActivity when a dialog button on the rank details screen is pressed. The intent
 * is built from the activity's context field, and the index of the pressed button is ignored.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.content.DialogInterface;
import android.content.Intent;

class RankdetailsQianyueListener implements DialogInterface.OnClickListener {
	final XjRankdetailsActivity activity;

	RankdetailsQianyueListener(XjRankdetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(activity.context, XjQianyueActivity.class);
		activity.startActivity(intent);
	}
}
