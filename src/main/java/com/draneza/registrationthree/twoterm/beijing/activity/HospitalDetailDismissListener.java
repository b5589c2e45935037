/*
 * Dialog button handler for the hospital detail screen that closes the dialog and does nothing
 * else.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.content.DialogInterface;

/**
 * 医院详细信息界面
 * 
 */
class HospitalDetailDismissListener implements DialogInterface.OnClickListener {

	final BJHosptialDetailActivity activity;
	
	HospitalDetailDismissListener(BJHosptialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
