/*
 * Runs one form POST on a background thread after a fixed pause, then hands the status code and
 * response text to the Context, which must implement ResponseCallback. onPreExecute runs on the UI
 * thread: it shows the launcher's dialog and registers the session requester under the servlet
 * key. runRequest then sleeps, posts, and always releases that key in its finally block.
 * deliverResult dismisses the launcher's current dialog and reports the result. The codes are 0
 * for success, -1 for other failures, -2 for a timeout and -3 for cancellation.
 */
package com.draneza.common.download;

import android.content.Context;
import android.os.AsyncTask;

import com.draneza.common.ResponseCallback;

import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;

class DelayedPostTask extends AsyncTask<Integer, Integer, Integer> {
	final RequestLauncher owner;
	String result = null;
	private HttpRequester requester;
	List<NameValuePair> params;
	ResponseCallback callback;
	private String key;
	private int mode;

	long delayMillis = 0;

	public DelayedPostTask(RequestLauncher launcher, List<NameValuePair> params,
			Context cx, String servletName, int mode, long delayMills) {
		super();
		owner = launcher;
		// The cast fails at construction when the Context does not implement ResponseCallback; a
		// null Context leaves callback null, which deliverResult tolerates.
		callback = (ResponseCallback) cx;
		this.params = params;
		key = servletName;
		this.mode = mode;
		this.delayMillis = delayMills;
	}

	@Override
	protected Integer doInBackground(Integer[] params) {
		return runRequest(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		deliverResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.showProgressDialog(this, mode, key);

		requester = owner.bean.getDefaultSession();
		owner.bean.putCache(key, requester);
	}

	@Override
	protected void onProgressUpdate(Integer[] values) {
		updateProgress(values);
	}

	protected Integer runRequest(Integer[] params) {
		try {
			// The pause runs on the worker thread; a cancel arriving during it sets
			// requester.cancelled, so postParams throws ConnectionException before sending and the
			// task returns -3.
			Thread.sleep(this.delayMillis);
			result = requester.postParams(this.params, key);
		} catch (Exception e) {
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
		// Cancels whatever dialog the launcher holds now; that dialog's dismiss listener in turn
		// calls cancelRequest for its own key.
		owner.dismissProgressDialog();

		if (callback != null) {
			callback.onSuccess(result, key, this.result);
		}
	}
	
	protected void updateProgress(Integer[] values) {
		super.onProgressUpdate(values);
	}
}
