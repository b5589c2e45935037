/*
 * Closes the medical result screen by finishing the activity passed to the constructor whenever
 * the view it is attached to is clicked.
 */
package com.draneza.registrationthree.twoterm.beijing.fragment;

import android.view.View;

class BJMedicalResultCloseListener implements View.OnClickListener {

	final BJMedicalRsultActivity activity;
	
	BJMedicalResultCloseListener(BJMedicalRsultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
