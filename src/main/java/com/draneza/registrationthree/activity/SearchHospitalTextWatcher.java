/*
 * Toggles the hospital search screen's clear button as the user types. After each edit,
 * afterTextChanged reads the activity's clearButton field and compares the finished text with the
 * empty string. The other two callbacks do nothing.
 */
package com.draneza.registrationthree.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchHospitalTextWatcher implements TextWatcher {

	/**
	 * The screen whose clearButton is toggled; that field must be set before the first edit fires
	 * the watcher.
	 */
	final SearchHospitalActivity activity;

	SearchHospitalTextWatcher(SearchHospitalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The clear button shows only while the field holds text.
		activity.clearButton.setVisibility("".equals(s.toString()) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Nothing happens before or during a change; only the finished text is checked.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
