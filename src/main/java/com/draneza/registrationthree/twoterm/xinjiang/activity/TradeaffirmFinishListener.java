/*
 * Closes the XjtradeaffirmActivity it was constructed with by calling finish on it whenever the
 * view it is attached to is clicked.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.view.View;

class TradeaffirmFinishListener implements View.OnClickListener {
	final XjtradeaffirmActivity activity;
	TradeaffirmFinishListener(XjtradeaffirmActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
