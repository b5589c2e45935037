/*
 * Closes the deposit top-up screen by finishing HbzhuyuanczActivity when the attached view is
 * clicked.
 */
package com.draneza.registrationthree.twoterm.hebei.zhuyuanfee;

import android.view.View;

class DepositCloseListener implements View.OnClickListener {

	final HbzhuyuanczActivity activity;

	DepositCloseListener(HbzhuyuanczActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 关闭本页面
		activity.finish();
	}
}
