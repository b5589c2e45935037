/*
 * Closes the JSCancelListActivity it was built with by calling finish when the bound view is
 * clicked.
 */
package com.draneza.registrationthree.twoterm.jiangsu.activity;

import android.view.View;

class CancelListCloseListener implements View.OnClickListener {
	final JSCancelListActivity activity;

	CancelListCloseListener(JSCancelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
