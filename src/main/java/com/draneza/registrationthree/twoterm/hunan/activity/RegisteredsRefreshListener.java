/*
 * Click handler that asks the activity to request the schedule again and then shows its loading
 * view.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.view.View;

class RegisteredsRefreshListener implements View.OnClickListener
{
    private final HNRegisteredsActivity activity;

    RegisteredsRefreshListener( HNRegisteredsActivity a )
    {
        this.activity = a;
    }

    @Override
    public void onClick( View v )
    {
        activity.requestSchedule();
        activity.showLoading();
    }
}
