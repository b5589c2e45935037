/*
 * Loads navigated URLs in the activity's own WebView and drives the shared progress bar. A load
 * error hides and resets the bar and shows a toast, while a new URL load makes the bar visible
 * again.
 */
package com.draneza.registrationthree.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * WebView客户端
 * 
 * 
 */
class BindCardWebViewClient extends WebViewClient {

	final BindCardActivity activity;

	BindCardWebViewClient(BindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.progressBar.setVisibility(View.GONE);
		activity.progressBar.setProgress(0);
		// 加载异常
		Toast.makeText(activity.context, "网络繁忙，请稍候重试", Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 加载URL
		activity.webView.loadUrl(url);
		activity.progressBar.setVisibility(View.VISIBLE);
		// Returning true tells the WebView the URL was handled here, so it does not start a second
		// load of its own.
		return true;
	}

}
