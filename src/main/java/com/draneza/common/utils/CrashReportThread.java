/*
 * Background thread that lists the folder named by the exception_log_path string and hands each
 * file to CrashHandler.uploadFile in turn, with the file's name as the second argument.
 */
package com.draneza.common.utils;

import com.draneza.common.download.HttpRequester;
import com.draneza.registrationthree.R;

import java.io.File;

/** Uploads the crash files kept from earlier crashes to the backend. */
class CrashReportThread extends Thread {
	private final CrashHandler handler;

	CrashReportThread(CrashHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		File[] files = new File(handler.context.getString(R.string.exception_log_path)).listFiles();
		// listFiles returns null when the folder is missing or unreadable, and then nothing is
		// uploaded.
		if (files != null) {
			for (File file : files) {
				handler.uploadFile(HttpRequester.BASE_URL + "/uploadCrashLog.do", file.getName(), file);
			}
		}
	}
}
