/*
 * Opens BindCardActivity from the card payment screen when the attached view is clicked, using the
 * stored CardpayActivity as the launching context.
 */
package com.draneza.registrationthree.pay.activity;

import android.content.Intent;
import android.view.View;

import com.draneza.registrationthree.activity.BindCardActivity;

class CardpayBindCardListener implements View.OnClickListener {
	
	final CardpayActivity activity;
	
	CardpayBindCardListener(
			CardpayActivity activity
	) {
		
		this.activity = activity;
	}

	/**
	 * 跳转到绑卡界面
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, BindCardActivity.class);
		// With CLEAR_TOP, if BindCardActivity is already in the task, the screens above it are
		// closed rather than a second copy being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

}
