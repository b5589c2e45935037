/*
 * Closes LXDepartmentsActivity by calling finish() when the attached back view is clicked.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.view.View;

/**
 * 返回按钮
 */
class DepartmentsBackListener implements View.OnClickListener {
final LXDepartmentsActivity activity;

	DepartmentsBackListener(LXDepartmentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
