/*
 * Downloads one URL into a file on a background thread, optionally reporting percentage progress
 * through a Handler, and deletes the partial file when the transfer throws. onPreExecute fetches
 * the session requester, attaches the handler, and registers the requester under the URL, which is
 * the key cancelRequest needs. runRequest downloads and always releases that key. deliverResult
 * dismisses the launcher's dialog and calls onError with the code. The codes are downloadFile's
 * own 0 or 2, or -1, -2 and -3 for other failures, timeouts and cancellation.
 */
package com.draneza.common.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.draneza.common.ResponseCallback;

import java.io.File;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

class DownloadTask extends AsyncTask<Integer, Integer, Integer> {
	final RequestLauncher owner;
	/**
	 * Starts at -1 and changes only when downloadFile returns normally.
	 */
	int resultCode = -1;
	private HttpRequester requester;
	private String url;
	private String directory;
	private String fileName;
	private Handler progressHandler;
	ResponseCallback callback;
	private Context context;
	private int flags;

	public DownloadTask(RequestLauncher launcher, Context cx, String url,
			String saveDir, String fileName, int mode) {
		super();
		this.owner = launcher;
		callback = (ResponseCallback) cx;
		this.context = cx;
		this.url = url;
		this.directory = saveDir;
		this.fileName = fileName;
		this.flags = mode;
	}
	
	public DownloadTask(RequestLauncher launcher, Context cx, String url,
			String saveDir, String fileName, Handler handlers, int mode) {
		super();
		this.owner = launcher;
		this.callback = (ResponseCallback)cx;
		this.fileName = fileName;
		this.context = cx;
		this.url = url;
		this.directory = saveDir;
		this.fileName = fileName;
		this.progressHandler = handlers;
		this.flags = mode;
	}

	/**
	 * Deletes whatever was written so far, so a failed download leaves no truncated file under the
	 * target name.
	 */
	private void deleteIncomplete() {
		File file = new File(directory, fileName);
		if (file.exists()) {
			file.delete();
		}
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
		requester = owner.bean.getDefaultSession();
		if (progressHandler != null) {
			requester.setProgressHandler(progressHandler);
		}
		owner.bean.putCache(url, requester);
	}

	@Override
	protected void onProgressUpdate(Integer[] values) {
		updateProgress(values);
	}

	protected Integer runRequest(Integer[] params) {
		try {
			// A requester cancelled before this worker ran returns -3 without touching the file;
			// the finally block still releases the URL key.
			if (requester.cancelled) {
				return -3;
			}
			resultCode = requester.downloadFile(url, directory, fileName);
		} catch (Exception e) {
			e.printStackTrace();
			// Runs before the error is classified, so cancelled, timed-out and otherwise failed
			// transfers all lose their partial file.
			deleteIncomplete();
			if (requester.cancelled || e instanceof ConnectionException) {
				return -3;
			} else if (e instanceof ConnectTimeoutException
					|| e instanceof SocketTimeoutException) {
				return -2;
			} else {
				return -1;
			}
		} finally {
			owner.bean.removeCache(url);
		}
		return resultCode;
	}

	protected void deliverResult(Integer result) {
		super.onPostExecute(result);
		owner.dismissProgressDialog();

		callback.onError(result, url);
	}
	
	protected void updateProgress(Integer[] values) {
		super.onProgressUpdate(values);
	}
}
