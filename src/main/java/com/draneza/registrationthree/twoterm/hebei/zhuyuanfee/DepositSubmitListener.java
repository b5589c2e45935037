/*
 * Forwards a click on the attached view to verifyDeposit, which sends the entered deposit amount
 * for checking.
 */
package com.draneza.registrationthree.twoterm.hebei.zhuyuanfee;

import android.view.View;

class DepositSubmitListener implements View.OnClickListener {

	final HbzhuyuanczActivity activity;

	DepositSubmitListener(HbzhuyuanczActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.verifyDeposit();
	}
}
