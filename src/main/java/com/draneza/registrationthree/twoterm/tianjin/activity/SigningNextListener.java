/*
 * Moves from the signing dialog to the confirm-deal screen, using the activity class from the
 * jiangsu package. It neither dismisses the dialog itself nor finishes the signing screen, so
 * going back returns to it.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.draneza.registrationthree.twoterm.jiangsu.activity.JSConfirmDealActivity;

class SigningNextListener implements DialogInterface.OnClickListener {

	final TJSigningActivity activity;

	SigningNextListener(TJSigningActivity tjsigningactivity) {
		activity = tjsigningactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity.context, JSConfirmDealActivity.class);
		activity.startActivity(intent);
	}
}
