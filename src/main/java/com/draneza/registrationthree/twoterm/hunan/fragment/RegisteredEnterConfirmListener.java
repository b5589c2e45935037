/*
 * Dialog button handler that calls requestCardActivation() on HNRegisteredEnterActivity. The
 * button index is ignored, so it should be attached only to the button that confirms.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.content.DialogInterface;

class RegisteredEnterConfirmListener implements DialogInterface.OnClickListener {

    final HNRegisteredEnterActivity activity;

    RegisteredEnterConfirmListener(HNRegisteredEnterActivity hnregisteredenteractivity) {
        activity = hnregisteredenteractivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.requestCardActivation();
    }
}
