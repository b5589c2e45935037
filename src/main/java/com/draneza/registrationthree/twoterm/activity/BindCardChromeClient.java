/*
 * Mirrors WebView load progress onto BindCardActivity's progress bar.
 */
package com.draneza.registrationthree.twoterm.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BindCardChromeClient extends WebChromeClient {
	final BindCardActivity activity;
	
	BindCardChromeClient(BindCardActivity bindCardActivity) {
		this.activity = bindCardActivity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// At 100 the bar is hidden and reset to 0, so the next load starts from empty;
		// BindCardWebViewClient makes the bar visible again.
		if (100 == newProgress) {
			activity.progressBar.setVisibility(View.GONE);
			activity.progressBar.setProgress(0);
		}
	}
}
