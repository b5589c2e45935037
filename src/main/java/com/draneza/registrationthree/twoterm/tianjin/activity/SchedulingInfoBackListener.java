/*
 * Closes the scheduling-info screen when its back view is clicked by finishing the activity.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.view.View;

class SchedulingInfoBackListener implements View.OnClickListener {

	final TJSchedulingInfoActivity activity;

	SchedulingInfoBackListener(TJSchedulingInfoActivity tjschedulinginfoactivity) {
		activity = tjschedulinginfoactivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
