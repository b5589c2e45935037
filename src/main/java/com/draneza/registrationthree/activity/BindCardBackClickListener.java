/*
 * Back button handler for the card-binding web page: it steps back through the WebView's history
 * and closes the activity only once no earlier page remains.
 */
package com.draneza.registrationthree.activity;

import android.view.View;

/**
 * 返回按钮的点击事件监听器
 * 
 * 
 */
class BindCardBackClickListener implements View.OnClickListener {

	final BindCardActivity activity;

	BindCardBackClickListener(BindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 判断是否可以返回
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}

}
