/*
 * Empties the hospital search box and hides the clear button, because there is no text left to
 * clear.
 */
package com.draneza.registrationthree.activity;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {

	final SearchHospitalActivity activity;

	SearchClearClickListener(SearchHospitalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchInput.setText("");
		activity.clearButton.setVisibility(View.GONE);
	}

}
