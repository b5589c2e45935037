/*
 * Finishes the CardpayActivity it was built with when the attached view is clicked, returning to
 * the screen beneath it.
 */
package com.draneza.registrationthree.pay.activity;

import android.view.View;

class CardpayCloseListener implements View.OnClickListener {
	
	final CardpayActivity activity;
	
	CardpayCloseListener(
			CardpayActivity activity
	) {
		
		this.activity = activity;
	}

	/**
	 * 关闭界面
	 */
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
