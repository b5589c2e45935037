/*
 * Closes its dialog through cancel, whichever button was pressed.
 */
package com.draneza.common.utils;

import android.content.DialogInterface;

/**
 * cancel also fires any OnCancelListener set on the dialog.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
