/*
 * Returns to PayActivity on click; with CLEAR_TOP, if PayActivity is already in the task, every
 * screen above it, including this result screen, is closed instead of opening a new copy.
 */
package com.draneza.registrationthree.pay.activity;

import android.content.Intent;
import android.view.View;

import com.draneza.registrationthree.pay.PayActivity;

class PayresultPayListener implements View.OnClickListener {
	
	final PayresultActivity activity;
	
	PayresultPayListener(
			PayresultActivity activity
	) {
		
		this.activity = activity;
	}

	/**
	 * 当前界面之前的一直退回
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PayActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

}
