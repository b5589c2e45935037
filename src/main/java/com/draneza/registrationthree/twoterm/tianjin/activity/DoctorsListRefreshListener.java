/*
 * Returns the calendar to the current date on click by delegating to the activity's resetToToday.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.view.View;

class DoctorsListRefreshListener implements View.OnClickListener {

	final TJDoctorsListActivity activity;

	DoctorsListRefreshListener(TJDoctorsListActivity tjdoctorslistactivity) {
		activity = tjdoctorslistactivity;
	}

	@Override
	public void onClick(View v) {
		activity.resetToToday();
	}
}
