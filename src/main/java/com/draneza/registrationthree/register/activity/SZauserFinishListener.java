/*
 * Click handler that closes SZauserActivity by calling finish on the activity it holds.
 */
package com.draneza.registrationthree.register.activity;

import android.view.View;

class SZauserFinishListener implements View.OnClickListener {
	final SZauserActivity activity;

	SZauserFinishListener(SZauserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
