/*
 * When a dialog is dismissed, looks up the HTTP requester cached under the given tag in the debit
 * confirmed activity's app and cancels it, so closing the dialog stops that request.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.DialogInterface;

import com.draneza.common.download.HttpRequester;

class ConfirmDismissListener implements DialogInterface.OnDismissListener {

	final HNDebitConfirmedAcitvity activity;
	private final String tag;

	ConfirmDismissListener(HNDebitConfirmedAcitvity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		HttpRequester cashRequester = this.activity.app.getCache(this.tag);
		// No requester is cached under the tag, so there is nothing to cancel.
		if (cashRequester != null)
			cashRequester.cancel();
	}
}
