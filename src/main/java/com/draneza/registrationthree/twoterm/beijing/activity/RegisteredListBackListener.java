package com.draneza.registrationthree.twoterm.beijing.activity;

import android.view.View;

/**
 * 挂号记录列表界面
 * 
 */
class RegisteredListBackListener implements View.OnClickListener {

	/**
	 * Title bar back button. It only closes the registered list.
	 */
	final BJRegisteredListActivity activity;
	
	RegisteredListBackListener(BJRegisteredListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
