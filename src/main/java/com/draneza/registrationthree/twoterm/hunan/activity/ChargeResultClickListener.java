/*
 * Click handler that closes every activity tracked by appServices and then finishes the charge
 * result screen itself.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.view.View;

class ChargeResultClickListener implements View.OnClickListener
{
    private final HNChargeResultActivity activity;

    ChargeResultClickListener( HNChargeResultActivity a )
    {
        this.activity = a;
    }

    @Override
    public void onClick( View v )
    {
        activity.appServices.closeAllActivities();
        activity.finish();
    }
}
