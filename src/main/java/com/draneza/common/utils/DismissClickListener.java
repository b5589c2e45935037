/*
 * Closes its dialog through dismiss, whichever button was pressed.
 */
package com.draneza.common.utils;

import android.content.DialogInterface;

/**
 * dismiss closes without firing an OnCancelListener.
 */
class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
