/*
 * Click handler that simply finishes the deal detail screen, returning to the activity beneath it.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.view.View;

class DealDetailCloseListener implements View.OnClickListener
{
    private final HNDealDetailActivity activity;

    DealDetailCloseListener( HNDealDetailActivity a )
    {
        this.activity = a;
    }

    @Override
    public void onClick( View v )
    {
        activity.finish();
    }
}
