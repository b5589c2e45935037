/*
 * Dialog button handler for the booking list screen that dismisses the dialog and takes no other
 * action.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.content.DialogInterface;

/**
 * 医技预约列表界面
 * 
 */
class RscListCancelListener implements DialogInterface.OnClickListener {

	final BJRSCListActivity activity;

	RscListCancelListener(BJRSCListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
