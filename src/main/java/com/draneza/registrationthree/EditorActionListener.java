/*
 * Runs activity.searchHospital when the keyboard reports the search action; other editor actions
 * are ignored.
 */
package com.draneza.registrationthree;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class EditorActionListener implements OnEditorActionListener {
	final MainActivity activity;

	EditorActionListener(MainActivity activity) {
		this.activity = activity;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.searchHospital();
		}
		// Returning false marks the action as unhandled, so the framework's default handling still
		// runs.
		return false;
	}
}
