/*
 * Handles a dialog button by placing a phone call to the number currently shown in the hospital
 * detail screen's telephone view.
 */
package com.draneza.registrationthree.twoterm.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialPhoneListener implements DialogInterface.OnClickListener {
	final HosptialDetailActivity detailActivity;
	DialPhoneListener(HosptialDetailActivity activity)
	{
		this.detailActivity = activity;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int position) {
		// ACTION_CALL dials at once instead of opening the dialer, so the app needs call
		// permission; the number is read from the view at click time.
		Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+this.detailActivity.telView.getText().toString()));
		this.detailActivity.context.startActivity(intent);
	}

}
