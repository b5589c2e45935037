/*
 * Dialog button handler that only dismisses the dialog, leaving its JSCancelDtailActivity as it
 * was, so the user backs out of the cancel.
 */
package com.draneza.registrationthree.twoterm.jiangsu.activity;

import android.content.DialogInterface;

class CancelDetailDismissListener implements DialogInterface.OnClickListener {
	final JSCancelDtailActivity activity;

	CancelDetailDismissListener(JSCancelDtailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
