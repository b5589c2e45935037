/*
 * Month-label click handler that sends the date selection screen back to today through
 * resetToToday.
 */
package com.draneza.registrationthree.twoterm.jiangsu.activity;

import android.view.View;

class SelectDateMonthListener implements View.OnClickListener {
	final JSSelectDateActivity activity;

	SelectDateMonthListener(JSSelectDateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetToToday();
	}
}
