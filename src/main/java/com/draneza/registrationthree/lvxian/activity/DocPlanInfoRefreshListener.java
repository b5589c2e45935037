/*
 * Reloads the plan info by calling queryPlanInfo() on LXDocPlanInfoActivity when the refresh view
 * is clicked.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.view.View;

/**
 * 刷新按钮
 */
class DocPlanInfoRefreshListener implements View.OnClickListener {
	final LXDocPlanInfoActivity activity;
	DocPlanInfoRefreshListener(LXDocPlanInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.queryPlanInfo();
	}
}
