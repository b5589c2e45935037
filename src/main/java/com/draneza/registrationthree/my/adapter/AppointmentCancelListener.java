/*
 * Click handler made for one list row. onClick looks up the row's record in the adapter's items by
 * the position fixed at construction, places it in the shared session's selectedRecord, and then
 * starts the cancel screen.
 */
package com.draneza.registrationthree.my.adapter;

import android.content.Intent;
import android.view.View;

import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.my.yuyue.CancelYuyuelxActivity;

/**
 * Opens the cancel form for the row's appointment, handed over as appServices.selectedRecord.
 */
class AppointmentCancelListener implements View.OnClickListener {
	final AppointmentAdapter adapter;
	/**
	 * Fixed when the listener is made; if the item list changes afterwards, a click takes whatever
	 * record now sits at that index.
	 */
	private final int position;

	AppointmentCancelListener(AppointmentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The adapter's context must be a BaseActivity, or the cast throws ClassCastException.
		BaseActivity activity = (BaseActivity) adapter.context;
		// Set before the screen is started, so the record is already in place when the new screen
		// is created.
		activity.appServices.selectedRecord = adapter.items.get(position);
		activity.startActivity(new Intent(activity, CancelYuyuelxActivity.class));
	}
}
