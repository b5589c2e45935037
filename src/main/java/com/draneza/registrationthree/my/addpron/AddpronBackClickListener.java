/*
 * Closes AddpronActivity by calling finish when the attached view is clicked.
 */
package com.draneza.registrationthree.my.addpron;

import android.view.View;

class AddpronBackClickListener implements View.OnClickListener {
	final AddpronActivity activity;

	AddpronBackClickListener(AddpronActivity addpronactivity) {
		activity = addpronactivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
