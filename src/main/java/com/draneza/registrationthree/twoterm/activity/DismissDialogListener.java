/*
 * Closes whichever dialog it is attached to when its button is pressed; HosptialDetailActivity
 * uses it for the cancel button of the call prompt.
 */
package com.draneza.registrationthree.twoterm.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final HosptialDetailActivity activity;


	DismissDialogListener(HosptialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();  
		
	}
    

}
