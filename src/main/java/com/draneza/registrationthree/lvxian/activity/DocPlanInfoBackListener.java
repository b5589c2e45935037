/*
 * Closes LXDocPlanInfoActivity by calling finish() when the attached back view is clicked.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.view.View;

/**
 * 返回按钮
 */
class DocPlanInfoBackListener implements View.OnClickListener {
final LXDocPlanInfoActivity activity;
	
	DocPlanInfoBackListener(LXDocPlanInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
