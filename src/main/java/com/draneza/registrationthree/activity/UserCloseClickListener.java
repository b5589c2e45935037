/*
 * Closes the user page by finishing the activity when its close button is clicked.
 */
package com.draneza.registrationthree.activity;

import android.view.View;

/**
 * 关闭页面按钮的点击事件监听器
 * 
 * 
 */
class UserCloseClickListener implements View.OnClickListener {

	final UserActivity activity;

	UserCloseClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
