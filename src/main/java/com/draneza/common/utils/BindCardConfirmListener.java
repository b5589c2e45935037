/*
 * Listener for the dialog from LoginUtil.promptBindCardIfMissing. Only BUTTON_POSITIVE starts
 * BindCardActivity from the stored context, and every button press ends by dismissing the dialog.
 */
package com.draneza.common.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.draneza.registrationthree.activity.BindCardActivity;

/** OK opens the bank-card page; cancel closes the dialog. */
class BindCardConfirmListener implements DialogInterface.OnClickListener {
	private final Context context;

	BindCardConfirmListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			context.startActivity(new Intent(context, BindCardActivity.class));
		}
		dialog.dismiss();
	}
}
