/*
 * Dialog button handler that calls activateCard() on HNMedicalAuthActivity. The button index is
 * not checked, so any button it is attached to triggers activation.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.content.DialogInterface;

class MedicalAuthConfirmListener implements DialogInterface.OnClickListener {

    final HNMedicalAuthActivity activity;

    MedicalAuthConfirmListener(HNMedicalAuthActivity hnmedicalauthactivity) {
        activity = hnmedicalauthactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.activateCard();
    }
}
