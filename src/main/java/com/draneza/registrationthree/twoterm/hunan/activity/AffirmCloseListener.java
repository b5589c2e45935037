/*
 * Closes the affirm activity it was built with by calling finish on it whenever the attached view
 * is clicked.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.view.View;

class AffirmCloseListener implements View.OnClickListener {

	final HNRegisteredaffirmActivity activity;

	AffirmCloseListener(HNRegisteredaffirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
