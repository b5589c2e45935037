package com.draneza.registrationthree.activity;

import android.content.DialogInterface;
import android.os.Environment;

class LoadingDownloadConfirmListener implements DialogInterface.OnClickListener {

	final LoadingActivity activity;

	LoadingDownloadConfirmListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Downloads the package into draneza/ on external storage and reports progress to
		// messageHandler.
		activity.requestManager.downloadFileWithHandler(activity, activity.apkUrl, Environment.getExternalStorageDirectory()
				+ "/draneza/", "jiuyiguahao.apk", activity.messageHandler);
	}

}
