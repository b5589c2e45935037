/*
 * Closes AddNewpronActivity by calling finish when the attached view is clicked.
 */
package com.draneza.registrationthree.my.addpron;

import android.view.View;

class AddNewpronCloseListener implements View.OnClickListener {
	final AddNewpronActivity activity;

	AddNewpronCloseListener(AddNewpronActivity addNewpronActivity) {
		this.activity = addNewpronActivity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
