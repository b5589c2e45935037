/*
 * Click handler that handleRefreshResponse attaches to the message dialog it shows for response
 * code "99", keeping the session it was given.
 */
package com.draneza.registrationthree;

import android.content.DialogInterface;

class LoadFailedListener implements DialogInterface.OnClickListener {
    LoadFailedListener(RegistrationSession session) {
        this.session = session;
    }

    final RegistrationSession session;

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
