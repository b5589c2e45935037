/*
 * Dialog row handler that copies the chosen card's number and phone into the person screen's
 * views, then closes the dialog.
 */
package com.draneza.registrationthree.twoterm.chongqing;

import android.content.DialogInterface;

class CardSelectListener implements DialogInterface.OnClickListener {

    final CqRegisterpersonActivity activity;

    CardSelectListener(CqRegisterpersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row index and is used directly on activity.cards, so the dialog rows
        // must follow that list's order.
        this.activity.cardNumberView.setText((CharSequence) this.activity.cards.get(which).get("cardNum"));
        this.activity.phoneView.setText((CharSequence) this.activity.cards.get(which).get("telephone"));

        dialog.dismiss();

    }
}
