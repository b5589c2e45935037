/*
 * Click handler that closes YNuserActivity by calling finish on the activity it holds.
 */
package com.draneza.registrationthree.register.activity;

import android.view.View;

class YNuserFinishListener implements View.OnClickListener {
	final YNuserActivity activity;

	YNuserFinishListener(YNuserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
