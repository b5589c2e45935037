/*
 * Finishes HbtransActionActivity when its close view is clicked, without starting any other
 * screen.
 */
package com.draneza.registrationthree.twoterm.hebei.payfee;

import android.view.View;

/**
 * 交易确认界面，关闭监听
 * 
 */
class TransCloseListener implements View.OnClickListener {

	final HbtransActionActivity activity;

	TransCloseListener(HbtransActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 关闭本页面
		activity.finish();
	}
}
