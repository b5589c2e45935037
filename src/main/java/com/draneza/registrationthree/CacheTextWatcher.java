/*
 * Ties one MainActivity text field to finishImageButton's visibility and acts only in
 * afterTextChanged; the two earlier hooks are empty. GONE, not INVISIBLE, is used, so the hidden
 * button gives up its layout space.
 */
package com.draneza.registrationthree;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CacheTextWatcher implements TextWatcher {
	final MainActivity activity;

	CacheTextWatcher(MainActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		// The second field's clear button shows only while the field holds text.
		activity.finishImageButton.setVisibility("".equals(s.toString()) ? View.GONE : View.VISIBLE);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
