/*
 * Dialog button handler that starts the package download again into draneza/ on external storage,
 * under the same file name, with progress reported to messageHandler.
 */
package com.draneza.registrationthree.activity;

import android.content.DialogInterface;
import android.os.Environment;

class LoadingDownloadRetryListener implements DialogInterface.OnClickListener {

	final LoadingActivity activity;

	LoadingDownloadRetryListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.requestManager.downloadFileWithHandler(activity, activity.apkUrl, Environment.getExternalStorageDirectory()
				+ "/draneza/", "jiuyiguahao.apk", activity.messageHandler);
	}

}
