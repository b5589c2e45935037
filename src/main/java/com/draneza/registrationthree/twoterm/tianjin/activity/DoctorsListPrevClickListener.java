/*
 * Pages the calendar back one month on a button click, with the same right-slide animations and
 * prevMonth call as a rightward fling.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.view.View;

class DoctorsListPrevClickListener implements View.OnClickListener {

	final TJDoctorsListActivity activity;

	DoctorsListPrevClickListener(TJDoctorsListActivity tjdoctorslistactivity) {
		activity = tjdoctorslistactivity;
	}

	@Override
	public void onClick(View v) {
		activity.viewFlipper.setInAnimation(activity.rightInAnim);
		activity.viewFlipper.setOutAnimation(activity.rightOutAnim);
		activity.viewFlipper.showPrevious();
		activity.prevMonth();
	}
}
