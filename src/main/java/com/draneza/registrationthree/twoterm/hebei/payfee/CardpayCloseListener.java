/*
 * Closes the card payment screen by finishing HbCardpayActivity when the attached view is clicked.
 */
package com.draneza.registrationthree.twoterm.hebei.payfee;

import android.view.View;

class CardpayCloseListener implements View.OnClickListener {

	final HbCardpayActivity activity;

	CardpayCloseListener(HbCardpayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
