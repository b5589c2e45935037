/*
 * Forwards a tap on the cancel screen's right header button to submitCancel, which checks the
 * reason and sends the request.
 */
package com.draneza.registrationthree.my.yuyue;

import android.view.View;

/**
 * 执行提交取消订单操作
 *
 */
class SubmitCancelListener implements View.OnClickListener {

	final CancelYuyuelxActivity activity;
	
	SubmitCancelListener(CancelYuyuelxActivity cancelYuyuelxActivity) {
		
		activity = cancelYuyuelxActivity;
		
	}

	@Override
	public void onClick(View v) {
		activity.submitCancel();
		
	}

}
