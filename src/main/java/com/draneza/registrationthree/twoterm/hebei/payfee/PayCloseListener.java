/*
 * Closes the card list screen by finishing HbpayActivity when the attached view is clicked.
 */
package com.draneza.registrationthree.twoterm.hebei.payfee;

import android.view.View;

/**
 * 就诊卡列表界面，关闭监听
 * 
 */
class PayCloseListener implements View.OnClickListener {

	final HbpayActivity activity;

	PayCloseListener(HbpayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 关闭本页面
		activity.finish();
	}
}
