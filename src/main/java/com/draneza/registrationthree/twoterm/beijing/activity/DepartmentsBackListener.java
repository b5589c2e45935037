/*
 * Title-bar back handler that finishes BJDepartmentsActivity, returning to whatever screen lies
 * below it.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.view.View;

/**
 * 科室界面
 * 
 */
class DepartmentsBackListener implements View.OnClickListener {
	
	final BJDepartmentsActivity activity;

	DepartmentsBackListener(BJDepartmentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
