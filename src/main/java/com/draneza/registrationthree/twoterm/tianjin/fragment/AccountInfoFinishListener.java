/*
 * Click handler that finishes the TJAccountInfoActivity given to its constructor; that screen uses
 * it for its header's back button.
 */
package com.draneza.registrationthree.twoterm.tianjin.fragment;

import android.view.View;

class AccountInfoFinishListener implements View.OnClickListener {
	final TJAccountInfoActivity activity;

	AccountInfoFinishListener(TJAccountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
