/*
 * Closes the doctor-list screen when its back view is clicked by finishing the activity.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.view.View;

class DoctorsListBackListener implements View.OnClickListener {

	final TJDoctorsListActivity activity;

	DoctorsListBackListener(TJDoctorsListActivity tjdoctorslistactivity) {
		activity = tjdoctorslistactivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
