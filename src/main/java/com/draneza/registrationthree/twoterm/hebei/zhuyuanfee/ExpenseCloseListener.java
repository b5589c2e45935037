/*
 * Finishes the HbZhuyuanjyqr confirmation screen when the attached close view is clicked, without
 * sending any request.
 */
package com.draneza.registrationthree.twoterm.hebei.zhuyuanfee;

import android.view.View;

class ExpenseCloseListener implements View.OnClickListener {

	final HbZhuyuanjyqr activity;

	ExpenseCloseListener(HbZhuyuanjyqr activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 关闭本页面
		activity.finish();
	}
}
