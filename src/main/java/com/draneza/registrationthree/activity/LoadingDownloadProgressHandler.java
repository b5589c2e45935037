/*
 * Shows download progress on the loading screen, with msg.what carrying the percentage. While
 * downloadFinished is true, the next message first builds and shows a horizontal ProgressDialog
 * capped at 100.
 */
package com.draneza.registrationthree.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

/**
 * 加载界面下载进度处理器
 * 
 * 
 */
class LoadingDownloadProgressHandler extends Handler {

	final LoadingActivity activity;

	LoadingDownloadProgressHandler(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int progress = msg.what;
		if (activity.downloadFinished) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			activity.progressDialog.setTitle("请稍等");
			activity.progressDialog.setMessage("正在下载...");
			activity.progressDialog.setMax(100);
			activity.progressDialog.setCanceledOnTouchOutside(false);
			activity.progressDialog.show();
			// Clearing the flag means later messages, for example 5, then 40, then 100, only move
			// the bar; the dialog is not dismissed here at 100.
			activity.downloadFinished = false;
		}

		// If the flag was already false on the first message, progressDialog must already be set,
		// since it is used here unconditionally.
		activity.progressDialog.setProgress(progress);

	}

}
