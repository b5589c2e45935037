/*
 * Callback that LoginUtil.startAuthorize gives to the SDK. On completion it copies the token and
 * user id into the session and into the "userinfo" preferences, then wakes the waiting handler
 * with message 0. Cancelling does nothing, so the handler is never told in that case.
 */
package com.draneza.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.boc.draneza.sdk.AuthListener;
import com.draneza.registrationthree.RegistrationSession;

/** Keeps the signed-in user's token and id, then tells the handler that asked for the sign-in. */
class AuthorizeListener implements AuthListener {
	private final Context context;
	private final RegistrationSession session;
	private final Handler handler;

	AuthorizeListener(Context context, RegistrationSession session, Handler handler) {
		this.context = context;
		this.session = session;
		this.handler = handler;
	}

	@Override
	public void onComplete(Bundle values) {
		String token = values.getString("accesstoken");
		String userId = values.getString("user");
		session.setAccessToken(token);
		session.setUserId(userId);
		// commit writes synchronously before the handler is signalled, so whatever the handler
		// starts already finds both values saved.
		context.getSharedPreferences("userinfo", 0).edit().putString("token", token)
				.putString("userid", userId).commit();
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onCancel() {
	}
}
