/*
 * Dialog button handler that only dismisses the dialog it is attached to. The activity reference
 * and the button index go unused.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.content.DialogInterface;

class MedicalAuthDismissListener implements DialogInterface.OnClickListener {

    final HNMedicalAuthActivity activity;

    MedicalAuthDismissListener(HNMedicalAuthActivity hnmedicalauthactivity) {
        activity = hnmedicalauthactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
