/*
 * Finishes the DingdandetailsActivity it was built with whenever the view it listens on is
 * clicked.
 */
package com.draneza.registrationthree.pay.activity;

import android.view.View;

class DingdandetailsCloseListener implements View.OnClickListener {
	
	final DingdandetailsActivity activity;
	
	DingdandetailsCloseListener(
			DingdandetailsActivity activity
	) {
		
		this.activity = activity;
	}

	/**
	 * 关闭当前界面
	 */
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
