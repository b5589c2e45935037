/*
 * Dialog button handler holding a CqRankdetailsActivity. Its onClick body is empty, so no code
 * runs on a press.
 */
package com.draneza.registrationthree.twoterm.chongqing;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

	final CqRankdetailsActivity activity;
	DismissDialogListener(CqRankdetailsActivity activity1){
		activity=activity1;
	}
	
	@Override
	public void onClick(DialogInterface dialog,int which) {
          
	}

}
