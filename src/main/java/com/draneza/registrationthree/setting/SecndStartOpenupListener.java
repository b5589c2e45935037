/*
 * Dialog button handler that opens OpenupActivity from SecndActivity for any button pressed.
 */
package com.draneza.registrationthree.setting;

import android.content.DialogInterface;
import android.content.Intent;

class SecndStartOpenupListener implements DialogInterface.OnClickListener {

	final SecndActivity secndActivity;

	SecndStartOpenupListener(SecndActivity secndActivity) {
		this.secndActivity = secndActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(secndActivity, OpenupActivity.class);
		// With a negative request code, startActivityForResult behaves like startActivity, so no
		// result comes back to onActivityResult.
		secndActivity.startActivityForResult(intent, -1);
	}
}
