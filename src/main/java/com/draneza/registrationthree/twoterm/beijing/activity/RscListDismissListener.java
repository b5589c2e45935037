/*
 * Dialog button handler for the booking list screen whose only effect is to dismiss the dialog.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.content.DialogInterface;

/**
 * 医技预约列表界面
 * 
 */
class RscListDismissListener implements DialogInterface.OnClickListener {

	final BJRSCListActivity activity;

	RscListDismissListener(BJRSCListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
