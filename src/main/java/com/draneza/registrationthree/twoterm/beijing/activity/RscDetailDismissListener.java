/*
 * Dialog button handler for the medical-technology booking detail screen that only dismisses the
 * dialog.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.content.DialogInterface;

/**
 * 医技预约详细信息界面
 * 
 */
class RscDetailDismissListener implements DialogInterface.OnClickListener {

	final BJRSCDetailActivity activity;

	RscDetailDismissListener(BJRSCDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
