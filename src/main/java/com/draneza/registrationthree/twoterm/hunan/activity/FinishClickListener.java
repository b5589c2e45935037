/*
 * Closes the department list activity by calling finish on it when the attached view is clicked.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final HNDepartmentListActivity activity;

	FinishClickListener(HNDepartmentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
