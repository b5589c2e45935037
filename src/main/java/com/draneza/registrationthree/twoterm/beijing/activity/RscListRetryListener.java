/*
 * Dialog button handler that calls the list activity's sendCancelRequest without dismissing the
 * dialog.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.content.DialogInterface;

/**
 * 医技预约列表界面
 * 
 */
class RscListRetryListener implements DialogInterface.OnClickListener {

	final BJRSCListActivity activity;

	RscListRetryListener(BJRSCListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sendCancelRequest();
	}

}
