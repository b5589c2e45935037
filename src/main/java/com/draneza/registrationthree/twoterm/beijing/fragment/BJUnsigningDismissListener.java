/*
 * Handles the confirm dialog's 点错了 button by only dismissing the dialog, so no request is sent and
 * the screen stays open.
 */
package com.draneza.registrationthree.twoterm.beijing.fragment;

import android.content.DialogInterface;

class BJUnsigningDismissListener implements DialogInterface.OnClickListener {

	final BJUnsigningActivity activity;

	BJUnsigningDismissListener(BJUnsigningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
