/*
 * Passes taps on the confirm button to the activity's submitOrder, which builds and sends the
 * order request.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.view.View;

class AffirmSubmitListener implements View.OnClickListener {
	final LXRegistrationAffirmActivity activity;
	AffirmSubmitListener(LXRegistrationAffirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitOrder();
	}
}
