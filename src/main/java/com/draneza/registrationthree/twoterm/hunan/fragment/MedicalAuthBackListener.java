/*
 * Click handler for a back control: any click calls finish() on the held HNMedicalAuthActivity,
 * closing that screen.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.view.View;

class MedicalAuthBackListener implements View.OnClickListener {

    final HNMedicalAuthActivity activity;

    MedicalAuthBackListener(HNMedicalAuthActivity hnmedicalauthactivity) {
        activity = hnmedicalauthactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
