/*
 * On touch, shows searchLayout. When no saved-hospital JSON exists, it first hides the cache list
 * and layout, and after showing the panel it moves focus from searchEditText2 to searchEditText.
 */
package com.draneza.registrationthree;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class SearchTouchListener implements OnTouchListener {
	final MainActivity activity;

	SearchTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (activity.getSeekHospitalJson() != null
				&& !"".equals(activity.getSeekHospitalJson())) {
			activity.searchLayout.setVisibility(View.VISIBLE);
		} else {
			activity.cacheListView.setVisibility(View.GONE);
			activity.cacheLayout.setVisibility(View.GONE);
			
			activity.searchLayout.setVisibility(View.VISIBLE);
			
			activity.searchEditText2.clearFocus();
			activity.searchEditText.requestFocus();
		}
		// Returning false lets the touched view handle the event as usual.
		return false;
	}
}
