/*
 * Click handler that handleRefreshResponse attaches to the titled dialog it shows for response
 * code "50", keeping the session it was built with.
 */
package com.draneza.registrationthree;

import android.content.DialogInterface;

class OperationFailedRetryListener implements DialogInterface.OnClickListener {
    OperationFailedRetryListener(RegistrationSession session) {
        this.session = session;
    }

    final RegistrationSession session;

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
