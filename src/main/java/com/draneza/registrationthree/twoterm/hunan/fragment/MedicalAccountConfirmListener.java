/*
 * Dialog button handler that calls unbindCard() on HNMedicalAccountActivity. The button index is
 * ignored, so it should be attached only to the confirming button.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.content.DialogInterface;

class MedicalAccountConfirmListener implements DialogInterface.OnClickListener {

    final HNMedicalAccountActivity activity;

    MedicalAccountConfirmListener(HNMedicalAccountActivity hnmedicalaccountactivity) {
        activity = hnmedicalaccountactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.unbindCard();
    }
}
