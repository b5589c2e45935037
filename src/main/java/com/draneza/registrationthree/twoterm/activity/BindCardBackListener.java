/*
 * Makes the header back button act like the hardware back key in BindCardActivity: step back in
 * the WebView history if there is any, otherwise finish the activity.
 */
package com.draneza.registrationthree.twoterm.activity;

import android.view.View;

class BindCardBackListener implements View.OnClickListener {
	final BindCardActivity activity;
	
	BindCardBackListener(BindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
		
		
	}

}
