/*
 * Click handler that closes the OpenupActivity it was built with by calling finish on that
 * instance.
 */
package com.draneza.registrationthree.setting;

import android.view.View;

class OpenupFinishClickListener implements View.OnClickListener {

	final OpenupActivity openupActivity;

	OpenupFinishClickListener(OpenupActivity openupActivity) {
		this.openupActivity = openupActivity;
	}

	@Override
	public void onClick(View v) {
		openupActivity.finish();
	}
}
