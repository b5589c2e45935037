/*
 * Gives a dialog button of HbRankdetailsActivity no action of its own; the held activity is never
 * read here.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {
	final HbRankdetailsActivity activity;

	NoopDialogListener(HbRankdetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
