/*
 * Dialog button listener that starts a phone call to the number currently shown in the hospital
 * detail activity's telephone text view.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallPhoneListener implements DialogInterface.OnClickListener {

	final HNHosptialDetailActivity activity;

	CallPhoneListener(HNHosptialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The CALL action places the call directly instead of opening the dialer, using whatever
		// text the view holds at click time.
		Intent in = new Intent("android.intent.action.CALL",
				Uri.parse("tel:" + this.activity.telText.getText().toString()));
		this.activity.context.startActivity(in);
	}
}
