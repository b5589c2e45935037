/*
 * Click handler that opens BindCardActivity from BandincardActivity. It builds an explicit intent
 * from the activity's context field and starts it through the activity.
 */
package com.draneza.registrationthree.register.activity;

import android.content.Intent;
import android.view.View;

import com.draneza.registrationthree.twoterm.activity.BindCardActivity;

class BandincardBindListener implements View.OnClickListener {
	final BandincardActivity activity;

	BandincardBindListener(BandincardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, BindCardActivity.class);
		activity.startActivity(intent);
	}
}
