/*
 * Mirrors sign-up page load progress into the activity's progress bar. At 100 the bar is hidden
 * and reset to 0, so the next load starts from empty once SignUpWebViewClient shows it again.
 */
package com.draneza.registrationthree.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChrome客户端
 * 
 * 
 */
class SignUpWebChromeClient extends WebChromeClient {

	final SignUpActivity activity;

	SignUpWebChromeClient(SignUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		if (100 == newProgress) {
			activity.progressBar.setVisibility(View.GONE);
			activity.progressBar.setProgress(0);
		}
	}

}
