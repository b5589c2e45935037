/*
 * Click handler that closes the TJNoticeActivity given to its constructor by calling finish on any
 * click.
 */
package com.draneza.registrationthree.twoterm.tianjin.fragment;

import android.view.View;

class NoticeFinishListener implements View.OnClickListener {
	final TJNoticeActivity activity;

	NoticeFinishListener(TJNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
