/*
 * Builds the cellPhone and message parameters and posts them through the calling screen's
 * RequestLauncher, with the screen itself as the callback. The reply therefore arrives in that
 * screen's onSuccess or onError.
 */
package com.draneza.common.utils;

import android.content.Context;

import com.draneza.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** Has the backend send a text message; the reply reaches the screen as /commSendSMSMessage.do. */
public class SmsSender {

	public static void send(Context context, String phone, String text) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cellPhone", phone));
		params.add(new BasicNameValuePair("message", text));
		// The context must be a BaseActivity; any other Context throws ClassCastException.
		BaseActivity activity = (BaseActivity) context;
		activity.sendRequestWithCallback(params, activity, activity, "/commSendSMSMessage.do", 0);
	}
}
