/*
 * Click handler that closes QianyueQrActivity by calling finish on the activity it holds.
 */
package com.draneza.registrationthree.register.activity;

import android.view.View;

class QianyueQrFinishListener implements View.OnClickListener {
	final QianyueQrActivity activity;

	QianyueQrFinishListener(QianyueQrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
