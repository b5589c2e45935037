/*
 * Stores the chosen spinner position as appServices.selectedCardIndex, which the unsigning confirm
 * dialog and both requests read; unlike the other card spinners, this leaves cardIndex and
 * currentCardKey alone.
 */
package com.draneza.registrationthree.twoterm.beijing.fragment;

import android.view.View;
import android.widget.AdapterView;

class BJUnsigningSpinnerListener implements AdapterView.OnItemSelectedListener {

	final BJUnsigningActivity activity;
	
	BJUnsigningSpinnerListener(BJUnsigningActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.appServices.selectedCardIndex = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
