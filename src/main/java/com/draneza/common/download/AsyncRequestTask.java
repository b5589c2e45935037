/*
 * A PostTask preset with an empty parameter list, with the Context serving as both callback and
 * context. The cast in the constructor throws ClassCastException at once if the Context is not a
 * ResponseCallback.
 */
package com.draneza.common.download;

import android.content.Context;

import com.draneza.common.ResponseCallback;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/** A POST without parameters; the result reaches the Context, which must be a ResponseCallback. */
class AsyncRequestTask extends PostTask {

	AsyncRequestTask(RequestLauncher launcher, Context context, String servletPath, int mode) {
		super(launcher, new ArrayList<NameValuePair>(), (ResponseCallback) context, context, servletPath, mode);
	}
}
