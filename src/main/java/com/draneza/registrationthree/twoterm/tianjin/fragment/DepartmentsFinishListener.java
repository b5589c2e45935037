/*
 * Click handler that finishes the TJDepartmentsActivity given to its constructor; that screen uses
 * it for its header's back button.
 */
package com.draneza.registrationthree.twoterm.tianjin.fragment;

import android.view.View;

class DepartmentsFinishListener implements View.OnClickListener {
	final TJDepartmentsActivity activity;

	DepartmentsFinishListener(TJDepartmentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
