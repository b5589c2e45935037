/*
 * Handles a click in AddNewpronActivity by starting AddothersActivity with an explicit intent that
 * carries no extras and expects no result.
 */
package com.draneza.registrationthree.my.addpron;

import android.content.Intent;
import android.view.View;

class AddNewpronAddOthersListener implements View.OnClickListener {
	final AddNewpronActivity activity;

	AddNewpronAddOthersListener(AddNewpronActivity addnewpronactivity) {
		activity = addnewpronactivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				AddothersActivity.class);
		activity.startActivity(intent);
	}

}
