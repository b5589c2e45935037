/*
 * Starts the contract status query when the confirm dialog's 确定 button is pressed; the cancel
 * request follows only if the card is signed.
 */
package com.draneza.registrationthree.twoterm.beijing.fragment;

import android.content.DialogInterface;

class BJUnsigningSearchListener implements DialogInterface.OnClickListener {

	final BJUnsigningActivity activity;

	BJUnsigningSearchListener(BJUnsigningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.queryContractStatus();
	}

}
