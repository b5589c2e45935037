/*
 * Keeps BindCardActivity's navigation inside its WebView and reports load errors to the user.
 */
package com.draneza.registrationthree.twoterm.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class BindCardWebViewClient extends WebViewClient {
	final BindCardActivity activity;
	
	BindCardWebViewClient(BindCardActivity bindCardActivity) {
		this.activity = bindCardActivity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		activity.progressBar.setVisibility(View.GONE);
		activity.progressBar.setProgress(0);
		// On any load error the progress bar is hidden and reset and a busy-network toast is
		// shown; the duration value 1 is Toast.LENGTH_LONG.
		Toast.makeText(activity.context, "网络繁忙，请稍候重试", 1).show();
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.webView.loadUrl(url);
		activity.progressBar.setVisibility(View.VISIBLE);
		// Returning true after loading the url here keeps every link in this WebView. The progress
		// bar is shown again, and BindCardChromeClient hides it at 100.
		return true;
	}

}
