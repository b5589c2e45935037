/*
 * Finishes the unsigning activity when the button of its unsign success dialog is pressed, which
 * ends the flow.
 */
package com.draneza.registrationthree.twoterm.beijing.fragment;

import android.content.DialogInterface;

class BJUnsigningFinishListener implements DialogInterface.OnClickListener {

	final BJUnsigningActivity activity;

	BJUnsigningFinishListener(BJUnsigningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
