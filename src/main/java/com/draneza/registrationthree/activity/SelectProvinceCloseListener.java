/*
 * Closes the province selection page by finishing the activity.
 */
package com.draneza.registrationthree.activity;

import android.view.View;

class SelectProvinceCloseListener implements View.OnClickListener {

	final SelectProvinceActivity activity;

	SelectProvinceCloseListener(SelectProvinceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
