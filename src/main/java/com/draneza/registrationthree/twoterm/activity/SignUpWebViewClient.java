/*
 * Keeps sign-up navigation inside the activity's own WebView and shows the progress bar for each
 * new URL. On a load error it hides and zeroes the bar and shows a long toast asking the user to
 * retry, working alongside SignUpChromeClient.
 */
package com.draneza.registrationthree.twoterm.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class SignUpWebViewClient extends WebViewClient {

	final SignUpActivity signUpActivity;
	
	SignUpWebViewClient(SignUpActivity activity)
	{
		this.signUpActivity = activity;
	}
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// 隐藏进度条
		signUpActivity.progressBar.setVisibility(View.GONE);
		// 重置进度条
		signUpActivity.progressBar.setProgress(0);
		// 提示网络错误
		Toast.makeText(signUpActivity.context, "网络繁忙，请稍候重试",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells WebView the URL was handled here, and the explicit loadUrl keeps it
		// in this view rather than an external browser.
		signUpActivity.webView.loadUrl(url);
		// 显示进度条
		signUpActivity.progressBar.setVisibility(View.VISIBLE);
		return true;
	}
}
