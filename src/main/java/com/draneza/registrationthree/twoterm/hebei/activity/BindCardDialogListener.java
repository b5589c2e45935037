/*
 * Opens the card-binding screen BandincardActivity from a dialog button on HbRankdetailsActivity,
 * using that activity's context.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.draneza.registrationthree.register.activity.BandincardActivity;

class BindCardDialogListener implements DialogInterface.OnClickListener {
	
	final HbRankdetailsActivity activity;
	
	BindCardDialogListener(HbRankdetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog,int which){
		// which is ignored, so every button wired to this listener leads to the same screen.
		Intent intent = new Intent();
        intent.setClass(activity.context, BandincardActivity.class);
        activity.startActivity(intent);
	}
}
