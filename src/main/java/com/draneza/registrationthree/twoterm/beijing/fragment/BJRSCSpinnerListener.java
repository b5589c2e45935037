/*
 * Writes the spinner position picked on the RSC screen into three card index fields of the
 * activity's appServices, so code reading any of them sees the same card.
 */
package com.draneza.registrationthree.twoterm.beijing.fragment;

import android.view.View;
import android.widget.AdapterView;

class BJRSCSpinnerListener implements AdapterView.OnItemSelectedListener {

	final BJRSCActivity activity;
	
	BJRSCSpinnerListener(BJRSCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.appServices.selectedCardIndex = activity.appServices.cardIndex = activity.appServices.currentCardKey = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
