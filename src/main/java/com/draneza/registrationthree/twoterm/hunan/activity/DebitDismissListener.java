/*
 * Dialog button handler for the debit screen that dismisses the dialog for any button pressed.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.content.DialogInterface;

class DebitDismissListener implements DialogInterface.OnClickListener
{
    private final HNDebitAcitivity activity;

    DebitDismissListener( HNDebitAcitivity a )
    {
        this.activity = a;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        dialog.dismiss();
    }
}
