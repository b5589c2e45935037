package com.draneza.registrationthree.activity;

import android.content.DialogInterface;
import android.os.Environment;

class SettingDownloadConfirmListener implements DialogInterface.OnClickListener {

	final SettingActivity activity;

	SettingDownloadConfirmListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Downloads the package into draneza/ on external storage and reports progress to
		// updateHandler.
		activity.requestManager.downloadFileWithHandler(activity, activity.appUrl, Environment.getExternalStorageDirectory()
				+ "/draneza/", "jiuyiguahao.apk", activity.dialogHandler);
	}

}
