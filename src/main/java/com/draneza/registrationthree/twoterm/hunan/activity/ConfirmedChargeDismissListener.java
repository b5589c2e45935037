/*
 * When the dialog closes, this looks up the HttpRequester cached in the app under the given tag
 * and cancels it, so closing the dialog stops that request; if nothing is cached under the tag,
 * nothing happens.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.DialogInterface;

import com.draneza.common.download.HttpRequester;

class ConfirmedChargeDismissListener implements DialogInterface.OnDismissListener
{
    private final HNConfirmedChargeActivity activity;
    private final String tag;

    ConfirmedChargeDismissListener( HNConfirmedChargeActivity a , String tag )
    {
        this.activity = a;
        this.tag = tag;
    }

    @Override
    public void onDismiss( DialogInterface dialog )
    {
        HttpRequester job = activity.app.getCache( tag );
        if ( job != null )
        {
            job.cancel();
        }
    }
}
