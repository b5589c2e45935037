/*
 * Shows the clear button only while the text is non-empty, and calls searchHospital after each
 * text change.
 */
package com.draneza.registrationthree;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	final MainActivity activity;

	SearchTextWatcher(MainActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		if ("".equals(s.toString())) {
			activity.clearImageButton.setVisibility(View.GONE);
		} else {
			activity.clearImageButton.setVisibility(View.VISIBLE);
		}
		// When firstRun is false, as the hospital-pick listeners leave it, exactly one search is
		// skipped and the flag is restored for later edits.
		if (activity.firstRun) {
			activity.searchHospital();
		} else {
			activity.firstRun = true;
		}

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
