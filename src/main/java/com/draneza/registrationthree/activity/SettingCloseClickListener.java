/*
 * Closes the settings page by finishing the activity when its close button is clicked.
 */
package com.draneza.registrationthree.activity;

import android.view.View;

/**
 * 关闭设置页面按钮的点击事件监听器
 * 
 * 
 */
class SettingCloseClickListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingCloseClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
