/*
 * Button listener that only dismisses its own dialog, whichever button was pressed.
 */
package com.draneza.common.utils;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
