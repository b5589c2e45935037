/*
 * Click listener holding a department list activity whose click handler does nothing.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	final HNDepartmentListActivity activity;

	EmptyClickListener(HNDepartmentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
