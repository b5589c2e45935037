/*
 * Animation listener that calls setupMonthGrids() on HNSelectDateActivity once an animation ends,
 * so the month grids are rebuilt after the transition finishes.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.view.animation.Animation;

class SelectDateAnimationListener implements android.view.animation.Animation.AnimationListener {

    final HNSelectDateActivity activity;

    SelectDateAnimationListener(HNSelectDateActivity hnselectdateactivity) {
        super();
        activity = hnselectdateactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.setupMonthGrids();
    }

    /**
     * Start and repeat events need no action; only the end of the animation matters.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
