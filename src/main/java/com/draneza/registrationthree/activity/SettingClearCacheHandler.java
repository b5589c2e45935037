/*
 * For message 1, hides the exit button and notice layout, the same views SettingLoginHandler
 * shows, and deletes a file in the app's private files folder. Other codes are ignored.
 */
package com.draneza.registrationthree.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.File;

/**
 * 设置界面事件处理器
 * 
 * 
 */
class SettingClearCacheHandler extends Handler {

	final SettingActivity activity;

	SettingClearCacheHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.exitButton.setVisibility(View.GONE);
			activity.noticeLayout.setVisibility(View.GONE);
			File file = new File(
					"/data/data/com.draneza.registrationthree/files/android.txt");
			// File.delete returns false rather than throwing when the file is absent, and that
			// result is not used here.
			file.delete();
			break;
		}
	}
}
