/*
 * Rebuilds the month grids once a flipper slide finishes; the start and repeat callbacks do
 * nothing.
 */
package com.draneza.registrationthree.twoterm.tianjin.activity;

import android.view.animation.Animation;

class DoctorsListAnimationListener implements Animation.AnimationListener {

	final TJDoctorsListActivity activity;

	DoctorsListAnimationListener(TJDoctorsListActivity tjdoctorslistactivity) {
		activity = tjdoctorslistactivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Waiting for the end means the month views are rebuilt only after showNext or
		// showPrevious has finished switching pages.
		activity.refreshMonthViews();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
