/*
 * Closes AddjiuzhenpersonActivity when the view it is attached to is clicked, by calling finish on
 * the activity it was built with.
 */
package com.draneza.registrationthree.register.activity;

import android.view.View;

class AddjiuzhenpersonFinishListener implements View.OnClickListener {
	final AddjiuzhenpersonActivity activity;

	AddjiuzhenpersonFinishListener(AddjiuzhenpersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
