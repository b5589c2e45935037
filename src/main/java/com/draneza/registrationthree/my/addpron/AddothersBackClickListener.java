/*
 * Closes AddothersActivity by calling finish when the attached view is clicked.
 */
package com.draneza.registrationthree.my.addpron;

import android.view.View;

class AddothersBackClickListener implements View.OnClickListener {
	final AddothersActivity activity;

	AddothersBackClickListener(AddothersActivity addothersactivity) {
		activity = addothersactivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
