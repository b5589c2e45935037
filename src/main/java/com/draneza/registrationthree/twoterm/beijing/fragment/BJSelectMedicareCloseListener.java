/*
 * Finishes the medicare selection activity when the back button in its action bar head is clicked.
 */
package com.draneza.registrationthree.twoterm.beijing.fragment;

import android.view.View;

class BJSelectMedicareCloseListener implements View.OnClickListener {

	final BJSelectMedicareActivity activity;
	
	BJSelectMedicareCloseListener(BJSelectMedicareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
