// Stand-in for the bank's sign-in/pay SDK: com.boc.draneza.sdk.DRANEZAPayApi; sign-in hands back the user and token named by the system properties stub.signin.user and stub.signin.token.
package com.boc.draneza.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.boc.draneza.sdk.util.AccessTokenKeeper;
import com.boc.draneza.sdk.util.Oauth2AccessToken;

public class DRANEZAPayApi {
	public static final long EXPIRES_IN = 7200;
	private static DRANEZAPayApi instance;
	private final String appId, appSecret;
	private String url, url2;
	private int port;
	private boolean https;

	private DRANEZAPayApi(String appId, String appSecret) {
		this.appId = appId;
		this.appSecret = appSecret;
	}

	public static synchronized DRANEZAPayApi getInstance(Context context, String appId, String appSecret) {
		if (instance == null || !instance.appId.equals(appId) || !instance.appSecret.equals(appSecret)) {
			instance = new DRANEZAPayApi(appId, appSecret);
		}
		return instance;
	}

	public void initURLIPPort(Context context, String url, int port, boolean https, String url2) {
		this.url = url;
		this.port = port;
		this.https = https;
		this.url2 = url2;
	}

	public void authorize(final Activity activity, final AuthListener listener) {
		final String user = System.getProperty("stub.signin.user");
		final String token = System.getProperty("stub.signin.token");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (user == null || user.isEmpty() || token == null || token.isEmpty()) {
					listener.onCancel();
					return;
				}
				Oauth2AccessToken kept = new Oauth2AccessToken();
				kept.setToken(token);
				kept.setExpiresIn(String.valueOf(EXPIRES_IN));
				kept.setUserId(user);
				AccessTokenKeeper.keepAccessToken(activity, kept);
				Bundle values = new Bundle();
				values.putString("accesstoken", token);
				values.putLong("expiresTime", EXPIRES_IN);
				values.putString("user", user);
				listener.onComplete(values);
			}
		});
	}

	public void delOAuthorize(Context context) {
		AccessTokenKeeper.clear(context);
	}
}
