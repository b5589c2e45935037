/*
 * Closes the BindedEtocken screen by calling finish on the stored activity whenever the view it
 * listens on is clicked.
 */
package com.draneza.registrationthree.pay.activity;

import android.view.View;

class BindedEtockenCloseListener implements View.OnClickListener {
	
	final BindedEtocken activity;
	
	BindedEtockenCloseListener(
			BindedEtocken activity
	) {
		
		this.activity = activity;
	}

	/**
	 * 关闭界面
	 */
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
