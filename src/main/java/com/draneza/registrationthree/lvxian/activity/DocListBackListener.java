/*
 * Closes LXDocListActivity by calling finish() when the attached back view is clicked.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.view.View;

/**
 * 返回按钮
 */
class DocListBackListener implements View.OnClickListener {
final LXDocListActivity activity;

	DocListBackListener(LXDocListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
