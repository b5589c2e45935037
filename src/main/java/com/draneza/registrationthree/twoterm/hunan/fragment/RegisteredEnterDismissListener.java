/*
 * Dialog button handler that only dismisses its dialog. The HNRegisteredEnterActivity reference
 * and the button index play no part in the click.
 */
package com.draneza.registrationthree.twoterm.hunan.fragment;

import android.content.DialogInterface;

class RegisteredEnterDismissListener implements DialogInterface.OnClickListener {

    final HNRegisteredEnterActivity activity;

    RegisteredEnterDismissListener(HNRegisteredEnterActivity hnregisteredenteractivity) {
        activity = hnregisteredenteractivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
