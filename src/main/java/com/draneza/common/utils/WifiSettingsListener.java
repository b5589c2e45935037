/*
 * Button listener that opens the system Wi-Fi settings from the stored activity using request code
 * 400, so that activity's onActivityResult can recognize the return, then cancels the dialog.
 */
package com.draneza.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WifiSettingsListener implements DialogInterface.OnClickListener {

    private final Context context;

    WifiSettingsListener(Context point1) {
        this.context = point1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        ((Activity) context).startActivityForResult(wifiIntent, 400);
        dialog.cancel();
    }
}
