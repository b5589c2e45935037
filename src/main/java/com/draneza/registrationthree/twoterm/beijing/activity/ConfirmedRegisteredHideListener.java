/*
 * Dialog button handler that hides the activity's balance layout and then dismisses the dialog.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * 预约登记确认界面
 * 
 */
class ConfirmedRegisteredHideListener implements DialogInterface.OnClickListener {

	final BJConfirmedRegisteredActivity activity;
	
	ConfirmedRegisteredHideListener(BJConfirmedRegisteredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// GONE also removes the layout's space, unlike INVISIBLE.
		activity.balanceLayout.setVisibility(View.GONE);
		dialog.dismiss();
	}
	
}
