/*
 * Dialog button handler that starts HbqianyueActivity, using the held CqRankdetailsActivity's
 * context field as the source. The dialog and button position are ignored, so any button wired to
 * it opens the same screen.
 */
package com.draneza.registrationthree.twoterm.chongqing;

import android.content.DialogInterface;
import android.content.Intent;

import com.draneza.registrationthree.twoterm.hebei.activity.HbqianyueActivity;

class SignContractClickListener implements android.content.DialogInterface.OnClickListener {

	 final CqRankdetailsActivity activity;
	 SignContractClickListener(CqRankdetailsActivity activity1){
		 activity=activity1;
	 }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent=new Intent();
		intent.setClass(activity.context, HbqianyueActivity.class);
		activity.startActivity(intent);
	}
	
	
	

}
