/*
 * Finishes HbpaydetailsActivity when its attached close view is clicked, which drops back to the
 * screen beneath it.
 */
package com.draneza.registrationthree.twoterm.hebei.payfee;

import android.view.View;

/**
 * 缴费详情界面，关闭监听
 * 
 */
class PayDetailsCloseListener implements View.OnClickListener {

	final HbpaydetailsActivity activity;

	PayDetailsCloseListener(HbpaydetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 关闭本页面
		activity.finish();
	}
}
