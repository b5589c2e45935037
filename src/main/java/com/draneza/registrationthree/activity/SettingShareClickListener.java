/*
 * Click handler that opens the share service from the settings page, passing the activity and
 * false to openShare.
 */
package com.draneza.registrationthree.activity;

import android.view.View;

/**
 * 分享按钮的点击事件监听器
 * 
 * 
 */
class SettingShareClickListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingShareClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareService.openShare(activity, false);
	}

}
