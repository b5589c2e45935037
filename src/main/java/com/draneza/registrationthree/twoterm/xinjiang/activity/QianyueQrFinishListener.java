/*
 * Closes the XjqianyueQrActivity it was constructed with by calling finish on it whenever the view
 * it is attached to is clicked.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.view.View;

class QianyueQrFinishListener implements View.OnClickListener {
	final XjqianyueQrActivity activity;
	QianyueQrFinishListener(XjqianyueQrActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
