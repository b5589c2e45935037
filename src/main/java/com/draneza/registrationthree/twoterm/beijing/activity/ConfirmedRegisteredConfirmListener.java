/*
 * Dialog button handler that runs the activity's queryBalance and then dismisses the dialog, in
 * that order.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.content.DialogInterface;

/**
 * 预约登记确认界面
 * 
 */
class ConfirmedRegisteredConfirmListener implements DialogInterface.OnClickListener {

	final BJConfirmedRegisteredActivity activity;
	
	ConfirmedRegisteredConfirmListener(BJConfirmedRegisteredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.queryBalance();
		dialog.dismiss();
	}
	
}
