/*
 * Click handler that finishes the TJSelfSigningActivity passed in, wired to that screen's header
 * left button.
 */
package com.draneza.registrationthree.twoterm.tianjin.fragment;

import android.view.View;

class SigningFinishListener implements View.OnClickListener {
	SigningFinishListener(TJSelfSigningActivity activity) {
		this.activity = activity;
	}

	final TJSelfSigningActivity activity;

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
