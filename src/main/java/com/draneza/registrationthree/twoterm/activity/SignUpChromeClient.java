/*
 * Copies page-load progress from the sign-up activity's WebView onto its progress bar, then hides
 * the bar and zeroes it when loading completes.
 */
package com.draneza.registrationthree.twoterm.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SignUpChromeClient extends WebChromeClient {

	final SignUpActivity signUpActivity;
	
	SignUpChromeClient(SignUpActivity activity)
	{
		this.signUpActivity = activity;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// WebView reports progress from 0 to 100, so 100 means done; zeroing the bar lets the next
		// load, which shows the bar again, start from empty.
		signUpActivity.progressBar.setProgress(newProgress);
		// 进度等于最大的时候,隐藏进度条
		if (100 == newProgress) {
			signUpActivity.progressBar.setVisibility(View.GONE);
			// 重置进度条
			signUpActivity.progressBar.setProgress(0);
		}
	}
}
