/*
 * Dialog button handler that closes the dialog by dismissing it. Neither the held
 * HNMedicalCardActivity nor the button index is used.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.content.DialogInterface;

class MedicalCardDismissListener implements DialogInterface.OnClickListener {

    final HNMedicalCardActivity activity;

    MedicalCardDismissListener(HNMedicalCardActivity hnmedicalcardactivity) {
        activity = hnmedicalcardactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
