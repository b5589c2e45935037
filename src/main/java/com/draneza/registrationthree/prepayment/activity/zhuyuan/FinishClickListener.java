/*
 * Closes the ZhuyuanActivity it was built with by calling finish whenever the clicked view is
 * tapped.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final ZhuyuanActivity activity;
	FinishClickListener(ZhuyuanActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
