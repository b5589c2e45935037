/*
 * Finishes the given JSCancelRegisteredActivity on click; the activity sets it on its header's
 * left button.
 */
package com.draneza.registrationthree.twoterm.jiangsu.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final JSCancelRegisteredActivity activity;

	BackClickListener(JSCancelRegisteredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
