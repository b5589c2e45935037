/*
 * Closes the JSRecordListActivity it was built with by calling finish when the bound view is
 * clicked.
 */
package com.draneza.registrationthree.twoterm.jiangsu.activity;

import android.view.View;

class RecordListCloseListener implements View.OnClickListener {
	final JSRecordListActivity activity;

	RecordListCloseListener(JSRecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
