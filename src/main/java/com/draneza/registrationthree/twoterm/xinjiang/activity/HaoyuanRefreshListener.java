/*
 * Calls the activity's loadDoctors on each click, without changing its page counter or the
 * visibility of the more and loading views.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.view.View;

class HaoyuanRefreshListener implements View.OnClickListener {
	final XjHaoyuanAcivity activity;
	HaoyuanRefreshListener(XjHaoyuanAcivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.loadDoctors();
	}
}
