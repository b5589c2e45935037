/*
 * Logs the user out when the button is pressed. It revokes authorization through the SDK client,
 * clears the stored token and user id, and tells the app config to log out. Then it closes the
 * dialog and sends message 1 to the handler, so the caller can update the screen.
 */
package com.draneza.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.boc.draneza.sdk.DRANEZAPayApi;
import com.draneza.registrationthree.AppBean;

class LogoutClickListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final Handler handler;

    LogoutClickListener(Context point, Handler point1) {
        this.context = point;
        this.handler = point1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DRANEZAPayApi.getInstance( (Activity) context, "YOUR_APP_ID", "YOUR_APP_SECRET")
              .delOAuthorize((Activity) context);
        // Each edit commits separately, and putString with null removes the key rather than
        // storing a value.
        context.getSharedPreferences("userinfo", 0).edit().putString("token",null).commit();
        context.getSharedPreferences("userinfo", 0).edit().putString("userid",null).commit();

        ((AppBean) ((Activity) context).getApplication()).getConfig().logout(context);
        dialog.cancel();
        handler.sendEmptyMessage(1);
    }
}
