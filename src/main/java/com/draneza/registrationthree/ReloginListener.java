/*
 * Button handler for the session-expired message from handleRefreshResponse: on click it closes
 * the dialog first, then logs the session out using the context it was built with.
 */
package com.draneza.registrationthree;

import android.content.Context;
import android.content.DialogInterface;

class ReloginListener implements DialogInterface.OnClickListener {
    private final Context appContext;

    ReloginListener(RegistrationSession session, Context appContext) {
        this.session = session;
        this.appContext = appContext;
    }

    final RegistrationSession session;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.session.logout(appContext);
    }
}
