/*
 * Dialog button handler that opens BandincardActivity when pressed. It starts that screen from the
 * CqRankdetailsActivity it was built with and uses that activity's context field as the intent's
 * source. The button position is not checked.
 */
package com.draneza.registrationthree.twoterm.chongqing;

import android.content.DialogInterface;
import android.content.Intent;

import com.draneza.registrationthree.register.activity.BandincardActivity;

class BindCardClickListener implements android.content.DialogInterface.OnClickListener {

	final CqRankdetailsActivity activity;
	BindCardClickListener(CqRankdetailsActivity activity1){
		activity=activity1;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent=new Intent();
		intent.setClass(activity.context, BandincardActivity.class);
		activity.startActivity(intent);
        
	}

}
