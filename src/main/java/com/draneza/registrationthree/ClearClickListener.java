/*
 * Empties both search fields and hides the clear and finish buttons; unlike ResetClickListener, it
 * leaves searchLayout as it is.
 */
package com.draneza.registrationthree;

import android.view.View;
import android.view.View.OnClickListener;

class ClearClickListener implements OnClickListener {
	final MainActivity activity;

	ClearClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.searchEditText.setText("");
		activity.searchEditText2.setText("");
		activity.clearImageButton.setVisibility(View.GONE);
		activity.finishImageButton.setVisibility(View.GONE);
	}
}
