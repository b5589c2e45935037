/*
 * On any message, without reading msg.what, shows the exit button and notice layout. It then
 * fetches the user's app info through LoginUtil, using the activity and its appServices.
 */
package com.draneza.registrationthree.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.draneza.common.utils.LoginUtil;

/**
 * 设置界面事件处理器
 * 
 * 
 */
class SettingLoginHandler extends Handler {

	final SettingActivity activity;

	SettingLoginHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		activity.exitButton.setVisibility(View.VISIBLE);
		activity.noticeLayout.setVisibility(View.VISIBLE);

		LoginUtil.fetchUserAppInfo(activity, activity.appServices, activity);
	}

}
