/*
 * Closes the loading activity, reached through the handler's activity field, when the load-failure
 * dialog's button is clicked.
 */
package com.draneza.registrationthree.activity;

import android.content.DialogInterface;

class LoadingFailDialogListener implements DialogInterface.OnClickListener {

	final LoadingHandler activity;

	LoadingFailDialogListener(LoadingHandler activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.activity.finish();
	}

}
