/*
 * Hides or shows a clear button from the field's length after each edit. The button view is passed
 * in rather than looked up, so each watcher serves the one field it was built for.
 */
package com.draneza.registrationthree.my.compile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the phone field's clear button only while the field holds text.
 */
class PhoneTextWatcher implements TextWatcher {
	final View clearButton;

	PhoneTextWatcher(View clearButton) {
		this.clearButton = clearButton;
	}

	public void afterTextChanged(Editable s) {
		// An empty field (length 0) hides the button with GONE, which frees its space in the
		// layout; any character shows it again.
		clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
