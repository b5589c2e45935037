/*
 * Click handler that closes SCuserActivity by calling finish on the activity it holds.
 */
package com.draneza.registrationthree.register.activity;

import android.view.View;

class SCuserFinishListener implements View.OnClickListener {
	final SCuserActivity activity;

	SCuserFinishListener(SCuserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
