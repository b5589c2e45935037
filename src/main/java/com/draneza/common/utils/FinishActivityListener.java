/*
 * Button listener that finishes the activity it was built with; the stored context must be an
 * Activity, or the cast throws on click.
 */
package com.draneza.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {

    private final Context context;

    FinishActivityListener(Context point1) {
        this.context = point1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Activity)context).finish();
    }
}
