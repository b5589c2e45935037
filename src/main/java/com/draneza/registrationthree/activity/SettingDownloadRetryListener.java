/*
 * Dialog button handler that starts the package download again into draneza/ on external storage,
 * under the same file name, with progress reported to dialogHandler.
 */
package com.draneza.registrationthree.activity;

import android.content.DialogInterface;
import android.os.Environment;

class SettingDownloadRetryListener implements DialogInterface.OnClickListener {

	final SettingActivity activity;

	SettingDownloadRetryListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.requestManager.downloadFileWithHandler(activity, activity.appUrl, Environment.getExternalStorageDirectory()
				+ "/draneza/", "jiuyiguahao.apk", activity.dialogHandler);
	}

}
