/*
 * Click handler for a back control: any click calls finish() on the HNMedicalAccountActivity it
 * holds, closing the screen.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.view.View;

class MedicalAccountBackListener implements View.OnClickListener {

    final HNMedicalAccountActivity activity;

    MedicalAccountBackListener(HNMedicalAccountActivity hnmedicalaccountactivity) {
        activity = hnmedicalaccountactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
