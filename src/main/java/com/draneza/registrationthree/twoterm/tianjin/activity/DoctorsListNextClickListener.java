/*
 * Pages the calendar forward one month on a button click, with the same left-slide animations and
 * nextMonth call as a leftward fling.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.view.View;

class DoctorsListNextClickListener implements View.OnClickListener {

	final TJDoctorsListActivity activity;

	DoctorsListNextClickListener(TJDoctorsListActivity tjdoctorslistactivity) {
		activity = tjdoctorslistactivity;
	}

	@Override
	public void onClick(View v) {
		activity.viewFlipper.setInAnimation(activity.leftInAnim);
		activity.viewFlipper.setOutAnimation(activity.leftOutAnim);
		activity.viewFlipper.showNext();
		activity.nextMonth();
	}
}
