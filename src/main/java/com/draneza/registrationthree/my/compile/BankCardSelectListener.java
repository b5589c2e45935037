/*
 * Handles a pick from a bank-card list dialog: the chosen entry's display value goes into the
 * activity's card text field, its plain card number goes to the shared services object, and the
 * dialog then closes.
 */
package com.draneza.registrationthree.my.compile;

import android.content.DialogInterface;

import java.util.Map;

class BankCardSelectListener implements DialogInterface.OnClickListener {

    final MyynjiuzhenrenActivity activity;

    BankCardSelectListener(MyynjiuzhenrenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.bankCardText.setText((CharSequence) ((Map) this.activity.appServices.getBankCards().get(which)).get("bankCardNoEncrypt"));
        this.activity.appServices.bankCardNo = (String) ((Map) this.activity.appServices.getBankCards().get(which)).get("bankCardNo");
        dialog.dismiss();
    }
}
