/*
 * Replaces PostTask's request step. It picks an HTTP or HTTPS client from the URL's prefix, posts
 * the JSON text with the headers, and keeps the reply in the inherited result field. The return
 * value follows ResponseCallback's numbering: 0 for success, -2 for a timeout and -1 for any other
 * failure.
 */
package com.draneza.common.download;

import android.content.Context;

import com.draneza.common.ResponseCallback;

import java.net.SocketTimeoutException;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Posts a JSON text to a full URL (http or https) with optional headers; the result reaches the
 * Context, which must be a ResponseCallback, keyed by the URL.
 */
class GetWithParamsTask extends PostTask {
	private final Map<String, String> headers;
	private final String url;
	private final String json;

	GetWithParamsTask(RequestLauncher launcher, Map<String, String> headers, Context context,
			String url, String json, int mode, int clientKey) {
		super(launcher, null, (ResponseCallback) context, context, url, mode);
		this.headers = headers;
		this.url = url;
		this.json = json;
	}

	@Override
	protected Integer runRequest(Integer[] params) {
		int type = url.startsWith("https") ? HttpClientFactory.TYPE_HTTPS : HttpClientFactory.TYPE_HTTP;
		try {
			result = new HttpClientFactory().getClient(type).postJson(url, json, headers);
		} catch (Exception e) {
			e.printStackTrace();
			// Connect timeouts and read timeouts both become -2; every other exception becomes -1.
			if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
				return -2;
			}
			return -1;
		} finally {
			// Because this sits in finally, the URL's cache entry is removed after a success and
			// after either kind of failure.
			owner.bean.removeCache(url);
		}
		return 0;
	}
}
