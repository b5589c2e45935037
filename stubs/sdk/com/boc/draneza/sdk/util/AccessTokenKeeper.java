// Stand-in for the bank's sign-in SDK: com.boc.draneza.sdk.util.AccessTokenKeeper (own prefs file)
package com.boc.draneza.sdk.util;

import android.content.Context;

public class AccessTokenKeeper {
	public static final String PREFS = "boc_sdk_oauth";

	public static void keepAccessToken(Context context, Oauth2AccessToken token) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("token", token.getToken())
				.putString("expiresIn", token.getExpiresIn())
				.putString("userId", token.getUserId())
				.commit();
	}

	public static void clear(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
