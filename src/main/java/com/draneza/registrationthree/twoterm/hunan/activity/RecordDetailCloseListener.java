/*
 * Closes the record detail activity by calling finish on it when the attached view is clicked.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.view.View;

class RecordDetailCloseListener implements View.OnClickListener {

	final HNRecordDetialActivity activity;

	RecordDetailCloseListener(HNRecordDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
