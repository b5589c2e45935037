/*
 * Resets the shared appServices state and then closes the cancel result screen when the clicked
 * view is tapped.
 */
package com.draneza.registrationthree.my.yuyue;

import android.view.View;

/**
 * 取消成功后退出
 *
 */
class CancelwinExitListener implements View.OnClickListener {

	final Cancelwin activity;
	
	CancelwinExitListener(Cancelwin cancelwin) {
		this.activity = cancelwin;
	}

	@Override
	public void onClick(View v) {
		activity.appServices.reset();
		activity.finish();
		
	}
}
