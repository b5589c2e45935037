/*
 * Click handler that handleResponse attaches to the message dialog it shows for response code
 * "99", keeping the session it was built with.
 */
package com.draneza.registrationthree;

import android.content.DialogInterface;

class ErrorDialogListener implements DialogInterface.OnClickListener {
    ErrorDialogListener(RegistrationSession session) {
        this.session = session;
    }

    final RegistrationSession session;

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
