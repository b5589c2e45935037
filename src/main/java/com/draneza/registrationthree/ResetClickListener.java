/*
 * Clears both search fields and hides the clear and finish buttons like ClearClickListener, then
 * also makes searchLayout visible again.
 */
package com.draneza.registrationthree;

import android.view.View;
import android.view.View.OnClickListener;

class ResetClickListener implements OnClickListener {
	final MainActivity activity;

	ResetClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.searchEditText.setText("");
		activity.searchEditText2.setText("");
		activity.clearImageButton.setVisibility(View.GONE);
		activity.finishImageButton.setVisibility(View.GONE);

		activity.searchLayout.setVisibility(View.VISIBLE);
	}
}
