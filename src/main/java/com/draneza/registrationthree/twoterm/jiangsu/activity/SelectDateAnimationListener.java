/*
 * Rebuilds the date-selection grids through refreshGrids when a flipper slide animation ends,
 * around the month that the step methods have already set. Start and repeat events are ignored.
 */
package com.draneza.registrationthree.twoterm.jiangsu.activity;

import android.view.animation.Animation;

class SelectDateAnimationListener implements Animation.AnimationListener {
	final JSSelectDateActivity activity;

	SelectDateAnimationListener(JSSelectDateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.refreshGrids();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
