/*
 * Opens AddothersActivity on top of the AddpronActivity this listener was built with, each time
 * the clicked view is tapped.
 */
package com.draneza.registrationthree.my.addpron;

import android.content.Intent;
import android.view.View;

class AddothersClickListener implements View.OnClickListener {
	final AddpronActivity activity;

	AddothersClickListener(AddpronActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent pageIntent = new Intent(activity,
				AddothersActivity.class);
		activity.startActivity(pageIntent);

	}

}
