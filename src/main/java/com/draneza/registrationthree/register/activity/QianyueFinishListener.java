/*
 * Click handler that closes QianyueActivity by calling finish on the activity it holds.
 */
package com.draneza.registrationthree.register.activity;

import android.view.View;

class QianyueFinishListener implements View.OnClickListener {
	final QianyueActivity activity;

	QianyueFinishListener(QianyueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
