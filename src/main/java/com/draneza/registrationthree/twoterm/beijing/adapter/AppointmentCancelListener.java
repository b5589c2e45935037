/*
 * Click handler for one appointment row: it keeps the row position fixed at bind time and passes
 * it to the adapter's callback.
 */
package com.draneza.registrationthree.twoterm.beijing.adapter;

import android.view.View;

class AppointmentCancelListener implements View.OnClickListener {
	final AppointmentAdapter adapter;
	private final int position;
	
	AppointmentCancelListener(AppointmentAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		adapter.callback.onCancel(position);
	}
}
