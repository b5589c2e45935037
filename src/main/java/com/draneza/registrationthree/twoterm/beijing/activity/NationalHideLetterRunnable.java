/*
 * Task posted by the scroll listener that hides the letter overlay; INVISIBLE keeps the overlay's
 * space in the layout.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.view.View;

/**
 * 国家
 * 
 */
final class NationalHideLetterRunnable implements Runnable {
	
	final BJNationalActivity activity;
	
	NationalHideLetterRunnable(BJNationalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.nameOverlay.setVisibility(View.INVISIBLE);
	}

}
