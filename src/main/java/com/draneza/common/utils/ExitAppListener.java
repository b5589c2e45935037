/*
 * Button listener that kills the current process by its own pid, without closing the dialog first.
 */
package com.draneza.common.utils;

import android.content.DialogInterface;

class ExitAppListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
