/*
 * Click handler that closes BandincardActivity by calling finish on the activity it was built
 * with.
 */
package com.draneza.registrationthree.register.activity;

import android.view.View;

class BandincardFinishListener implements View.OnClickListener {
	final BandincardActivity activity;

	BandincardFinishListener(BandincardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
