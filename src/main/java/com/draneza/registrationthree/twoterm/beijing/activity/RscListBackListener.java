/*
 * Title-bar back handler that finishes the medical-technology booking list activity.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.view.View;

/**
 * 医技预约列表界面
 * 
 */
class RscListBackListener implements View.OnClickListener {

	final BJRSCListActivity activity;

	RscListBackListener(BJRSCListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
