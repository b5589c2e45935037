/*
 * Dialog button handler that asks its JSCancelDtailActivity to send the cancel request, through
 * requestCancel, once the user confirms.
 */
package com.draneza.registrationthree.twoterm.jiangsu.activity;

import android.content.DialogInterface;

class CancelDetailConfirmListener implements DialogInterface.OnClickListener {
	final JSCancelDtailActivity activity;

	CancelDetailConfirmListener(JSCancelDtailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.requestCancel();
	}
}
