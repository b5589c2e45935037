/*
 * Copies an edit field's whole text into a DoctorInfo bean after every change, so the bean holds
 * the latest input without the field being read again. Only afterTextChanged acts; the other
 * callbacks are empty.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import com.draneza.registrationthree.lvxian.bean.DoctorInfo;

/**
 * Keeps the typed text as the dynamic field's value.
 */
class InputWatcher implements TextWatcher {
	private final DoctorInfo info;

	/**
	 * The activity argument is not stored; only the bean is kept.
	 */
	InputWatcher(Activity activity, DoctorInfo info) {
		this.info = info;
	}

	/**
	 * Each edit overwrites the department value with the full current text; clearing the field
	 * stores an empty string.
	 */
	public void afterTextChanged(Editable s) {
		info.setDepartment(s.toString());
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
