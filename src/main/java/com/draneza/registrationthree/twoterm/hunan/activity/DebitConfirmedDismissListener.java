/*
 * Dialog button handler for the debit confirmation screen that only dismisses the dialog it was
 * clicked in, whatever button was pressed.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.DialogInterface;

class DebitConfirmedDismissListener implements DialogInterface.OnClickListener
{
    private final HNDebitConfirmedAcitvity activity;

    DebitConfirmedDismissListener( HNDebitConfirmedAcitvity a )
    {
        this.activity = a;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        dialog.dismiss();
    }
}
