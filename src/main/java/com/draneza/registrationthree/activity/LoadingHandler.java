/*
 * Decides where the loading screen goes next from msg.what. Codes 0 and 5 clear the login first;
 * codes 0, 1 and 5 then open nextIntent, or MainActivity when nextIntent is null, and finish. Code
 * 3 tries to restore the login state, and code 4 shows a failure dialog whose button closes the
 * activity.
 */
package com.draneza.registrationthree.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.LoginUtil;
import com.draneza.registrationthree.MainActivity;

/**
 * 加载界面的消息处理器
 * 
 * 
 */
class LoadingHandler extends Handler {

	final LoadingActivity activity;

	LoadingHandler(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 0:
			LoginUtil.clearLogin(activity, null);
			// 打开下一个界面
			if (activity.nextIntent != null) {
				activity.startActivity(activity.nextIntent);
			} else {
				Intent i = new Intent(activity, MainActivity.class);
				activity.startActivity(i);
			}
			activity.finish();
			break;

		case 1:
			// 打开下一个界面
			if (activity.nextIntent != null) {
				activity.startActivity(activity.nextIntent);
			} else {
				Intent i = new Intent(activity, MainActivity.class);
				activity.startActivity(i);
			}
			activity.finish();

			break;

		// 判断登录状态是否存在
		case 3:
			// When a saved login is restored, the user info is queried; otherwise
			// sendDelayedMessage(1) is called instead.
			if (activity.restoreLoginState()) {
				// 查询用户信息
				activity.queryUserAppInfo();
			} else {
				activity.sendDelayedMessage(1);
			}
			break;

		// 加载失败
		case 4:
			// Passing this handler lets LoadingFailDialogListener reach the activity through it
			// and finish it.
			DialogUtils.showMessageWithListener(activity.activity, "加载失败，请稍候重试。",
					new LoadingFailDialogListener(this));
			break;

		case 5:
			LoginUtil.clearLogin(activity, null);
			// 打开下一个界面
			if (activity.nextIntent != null) {
				activity.startActivity(activity.nextIntent);
			} else {
				Intent i = new Intent(activity, MainActivity.class);
				activity.startActivity(i);
			}
			activity.finish();
			break;

		// Any other code, including 2, finishes the activity without opening another screen.
		default:
			activity.finish();
			break;

		}

	}

}
