/*
 * Attached to all four month slide animations; when any of them ends, it rebuilds the previous,
 * current and next month grids around the month already moved to. Start and repeat events are
 * ignored.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.view.animation.Animation;

class SelectDateAnimationListener implements Animation.AnimationListener
{
    private final HNSelectDateActivity activity;

    SelectDateAnimationListener( HNSelectDateActivity a )
    {
        this.activity = a;
    }

    @Override
    public void onAnimationEnd( Animation animation )
    {
        activity.refreshMonthGrids();
    }

    @Override
    public void onAnimationRepeat( Animation animation )
    {

    }

    @Override
    public void onAnimationStart( Animation animation )
    {

    }
}
