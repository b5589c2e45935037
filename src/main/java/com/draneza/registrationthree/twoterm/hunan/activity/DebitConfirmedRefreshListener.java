/*
 * Dialog button handler that asks the debit confirmation activity to check the SMS code again and
 * then dismisses the dialog.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.DialogInterface;

class DebitConfirmedRefreshListener implements DialogInterface.OnClickListener
{
    private final HNDebitConfirmedAcitvity activity;

    DebitConfirmedRefreshListener( HNDebitConfirmedAcitvity a )
    {
        this.activity = a;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        activity.checkSmsCode();
        dialog.dismiss();
    }
}
