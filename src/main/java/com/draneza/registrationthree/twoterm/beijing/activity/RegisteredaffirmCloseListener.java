/*
 * Click listener for the close button of the signing-confirmation screen; it finishes
 * BJRegisteredaffirmActivity and ignores which view was clicked.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.view.View;

/**
 * <p>北京-签约-签约确认-关闭按钮
 */
class RegisteredaffirmCloseListener implements View.OnClickListener {

	final BJRegisteredaffirmActivity activity;

	RegisteredaffirmCloseListener(BJRegisteredaffirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
