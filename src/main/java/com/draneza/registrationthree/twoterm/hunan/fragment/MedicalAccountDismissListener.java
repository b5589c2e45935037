/*
 * Dialog button handler that only dismisses the dialog it fires on. The held activity and the
 * button index are never used.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.content.DialogInterface;

class MedicalAccountDismissListener implements DialogInterface.OnClickListener {

    final HNMedicalAccountActivity activity;

    MedicalAccountDismissListener(HNMedicalAccountActivity hnmedicalaccountactivity) {
        activity = hnmedicalaccountactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
