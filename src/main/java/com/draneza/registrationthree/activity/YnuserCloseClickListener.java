/*
 * Closes this page by finishing the activity when its close button is clicked.
 */
package com.draneza.registrationthree.activity;

import android.view.View;

/**
 * 关闭页面按钮的点击事件监听器
 * 
 * 
 */
class YnuserCloseClickListener implements View.OnClickListener {

	final YnuserActivity activity;

	YnuserCloseClickListener(YnuserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
