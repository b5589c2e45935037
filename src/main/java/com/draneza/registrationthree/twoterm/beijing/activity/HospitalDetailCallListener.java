/*
 * Dialog button handler that calls the phone number shown in the activity's telView.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 医院详细信息界面
 * 
 */
class HospitalDetailCallListener implements DialogInterface.OnClickListener {

	final BJHosptialDetailActivity activity;
	
	HospitalDetailCallListener(BJHosptialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// ACTION_CALL places the call directly and needs the CALL_PHONE permission; the view text
		// is appended to "tel:" unchanged.
		Intent intent = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + activity.telView.getText().toString()));
		activity.context.startActivity(intent);
	}

}
