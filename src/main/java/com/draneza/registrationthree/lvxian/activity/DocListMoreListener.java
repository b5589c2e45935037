/*
 * Loads the next page of doctors by bumping currPage and calling requestDocs(), then hides the
 * more view and shows the loading layout.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.view.View;

/**
 * 更多
 */
class DocListMoreListener implements View.OnClickListener {
	final LXDocListActivity activity;
	
	DocListMoreListener(LXDocListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.currPage++;
		activity.requestDocs();
		activity.moreView.setVisibility(View.GONE);
		activity.loadLayout.setVisibility(View.VISIBLE);
	}
}
