/*
 * Dialog button handler that dials the number shown in the hospital screen's telView, starting an
 * ACTION_CALL intent through the activity's context.
 */
package com.draneza.registrationthree.twoterm.jiangsu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class HospitalCallListener implements DialogInterface.OnClickListener {
	final JSHosptialDetailActivity activity;

	HospitalCallListener(JSHosptialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The text is read at click time, so the number dialled is whatever telView shows when the
		// button is pressed, prefixed with "tel:".
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.telView.getText().toString()));
		activity.context.startActivity(intent);
	}
}
