/*
 * A dialog button callback for the rank details screen with an empty body, so a press runs no code
 * of its own.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.content.DialogInterface;

class RankdetailsDismissListener implements DialogInterface.OnClickListener {
	final XjRankdetailsActivity activity;

	RankdetailsDismissListener(XjRankdetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
