/*
 * Forwards a click on the attached view to requestExpense, which posts the inpatient expense
 * transaction request.
 */
package com.draneza.registrationthree.twoterm.hebei.zhuyuanfee;

import android.view.View;

class ExpenseSubmitListener implements View.OnClickListener {

	final HbZhuyuanjyqr activity;

	ExpenseSubmitListener(HbZhuyuanjyqr activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestExpense();
	}
}
