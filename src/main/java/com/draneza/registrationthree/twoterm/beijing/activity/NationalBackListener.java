/*
 * Title-bar back handler that closes the nationality list; it sets no activity result itself.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.view.View;

/**
 * 国籍选择界面
 * 
 */
class NationalBackListener implements View.OnClickListener {
	final BJNationalActivity activity;
	
	NationalBackListener(BJNationalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
