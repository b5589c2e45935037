/*
 * Sends the header's left-button click to TradeverifyActivity.goBack, so it behaves like the
 * hardware back key.
 */
package com.draneza.registrationthree.pay.activity;

import android.view.View;

class TradeverifyBackListener implements View.OnClickListener {
	
	final TradeverifyActivity activity;
	
	TradeverifyBackListener(
			TradeverifyActivity activity
	) {
		
		this.activity = activity;
	}

	/**
	 * 返回上一界面
	 */
	@Override
	public void onClick(View v) {
		activity.goBack();
	}

}
