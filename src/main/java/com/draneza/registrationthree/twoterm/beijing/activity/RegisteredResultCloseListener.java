/*
 * Click listener for the close button of the signing-result query screen; it finishes
 * BJRegisteredResultActivity and ignores which view was clicked.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.view.View;

/**
 * <p>北京-签约-查询签约结果-关闭按钮
 */
class RegisteredResultCloseListener implements View.OnClickListener {

	final BJRegisteredResultActivity activity;

	RegisteredResultCloseListener(BJRegisteredResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
