/*
 * Shows download progress on the settings page, with msg.what carrying the percentage. While
 * initialized is true, the next message first builds and shows a horizontal ProgressDialog capped
 * at 100.
 */
package com.draneza.registrationthree.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

/**
 * 设置界面下载进度处理器
 * 
 * 
 */
class SettingDownloadProgressHandler extends Handler {

	final SettingActivity activity;

	SettingDownloadProgressHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int progress = msg.what;
		if (activity.initialized) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			activity.progressDialog.setTitle("请稍等");
			activity.progressDialog.setMessage("正在下载...");
			activity.progressDialog.setMax(100);
			activity.progressDialog.setCanceledOnTouchOutside(false);
			activity.progressDialog.show();
			// Clearing the flag means later messages only move the bar; the dialog is not
			// dismissed here at 100.
			activity.initialized = false;
		}
		activity.progressDialog.setProgress(progress);
	}

}
