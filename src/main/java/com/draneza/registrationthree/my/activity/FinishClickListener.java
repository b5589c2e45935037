/*
 * Closes the CollectReportActivity it was given when its view is clicked.
 */
package com.draneza.registrationthree.my.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final CollectReportActivity activity;

	FinishClickListener(
			CollectReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
