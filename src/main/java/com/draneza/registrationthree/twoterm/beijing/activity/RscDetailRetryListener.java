/*
 * Dialog button handler that calls the detail activity's sendCancelRequest; it does not dismiss
 * the dialog itself.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.content.DialogInterface;

/**
 * 医技预约详细信息界面
 * 
 */
class RscDetailRetryListener implements DialogInterface.OnClickListener {

	final BJRSCDetailActivity activity;

	RscDetailRetryListener(BJRSCDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sendCancelRequest();
	}
}
