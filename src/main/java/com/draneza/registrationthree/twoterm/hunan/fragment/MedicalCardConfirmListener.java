/*
 * Dialog button handler that calls requestCardActivation() on HNMedicalCardActivity. It does the
 * same thing whichever button index it receives.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.content.DialogInterface;

class MedicalCardConfirmListener implements DialogInterface.OnClickListener {

    final HNMedicalCardActivity activity;

    MedicalCardConfirmListener(HNMedicalCardActivity hnmedicalcardactivity) {
        activity = hnmedicalcardactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.requestCardActivation();
    }
}
