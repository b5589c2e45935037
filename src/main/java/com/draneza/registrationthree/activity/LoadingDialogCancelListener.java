/*
 * Dialog button handler on the loading screen that reruns the activity's network check and entry
 * step when clicked.
 */
package com.draneza.registrationthree.activity;

import android.content.DialogInterface;

class LoadingDialogCancelListener implements DialogInterface.OnClickListener {

	final LoadingActivity activity;

	LoadingDialogCancelListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.checkNetworkAndEnter();
	}

}
