/*
 * Runs one form POST to a servlet on a background thread behind a loading dialog, then reports the
 * status code and response text to a separate ResponseCallback. onPreExecute, on the UI thread,
 * shows the launcher's dialog, remembers that dialog and registers the session requester under the
 * servlet key. runRequest posts and always releases the key. deliverResult closes only the
 * remembered dialog and calls onSuccess for every outcome. The codes are 0 for success, -1 for
 * other failures, -2 for a timeout and -3 for cancellation.
 */
package com.draneza.common.download;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.draneza.common.ResponseCallback;

import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;

class PostTask extends AsyncTask<Integer, Integer, Integer> {
	final RequestLauncher owner;
	String result = null;
	private HttpRequester requester;
	List<NameValuePair> params;
	ResponseCallback callback;
	private String key;
	private int mode;
	private Context context;
	private Dialog dialog;

	public PostTask(RequestLauncher launcher, List<NameValuePair> params,
			ResponseCallback callback, Context cx, String servletName, int mode) {
		super();
		owner = launcher;
		this.callback = callback;
		this.params = params;
		context = cx;
		key = servletName;
		this.mode = mode;
	}

	@Override
	protected Integer doInBackground(Integer[] params) {
		return runRequest(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Integer result) {
		deliverResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.showProgressDialog(this, mode, key);
		// Captured right after showProgressDialog, because the launcher's progressDialog is
		// replaced by every later request.
		dialog = owner.progressDialog;

		requester = owner.bean.getDefaultSession();
		owner.bean.putCache(key, requester);
	}

	@Override
	protected void onProgressUpdate(Integer[] values) {
		updateProgress(values);
	}

	protected Integer runRequest(Integer[] params) {
		try {
			// Checking before sending means a request cancelled before this worker ran returns -3
			// at once.
			if (requester.cancelled) {
				return -3;
			}
			result = requester.postParams(this.params, key);
		} catch (Exception e) {
			e.printStackTrace();
			if (requester.cancelled || e instanceof ConnectionException) {
				return -3;
			} else if (e instanceof ConnectTimeoutException
					|| e instanceof SocketTimeoutException) {
				return -2;
			} else {
				return -1;
			}
		} finally {
			owner.bean.removeCache(key);
		}
		return 0;
	}

	protected void deliverResult(Integer result) {
		super.onPostExecute(result);
		// Only this request's own dialog: the launcher's may belong to a newer request by now, and
		// dismissing it would cancel that request.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}

		// callback must be non-null. The code in result is the only success signal, and
		// this.result holds the response text, which is null on any failure or non-200 reply.
		callback.onSuccess(result, key, this.result);
	}
	
	protected void updateProgress(Integer[] values) {
		super.onProgressUpdate(values);
	}
}
