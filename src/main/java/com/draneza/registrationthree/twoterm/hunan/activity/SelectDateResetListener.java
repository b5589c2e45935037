/*
 * Click handler on the month title that sends the date screen's selected and displayed month back
 * to today through resetToToday.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.view.View;

class SelectDateResetListener implements View.OnClickListener
{
    private final HNSelectDateActivity activity;

    SelectDateResetListener( HNSelectDateActivity a )
    {
        this.activity = a;
    }

    @Override
    public void onClick( View v )
    {
        activity.resetToToday();
    }
}
