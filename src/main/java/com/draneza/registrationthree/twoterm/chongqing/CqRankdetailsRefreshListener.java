/*
 * View click handler that makes the CqRankdetailsActivity it holds request its watch list again
 * through requestWatchList.
 */
package com.draneza.registrationthree.twoterm.chongqing;

import android.view.View;

class CqRankdetailsRefreshListener implements android.view.View.OnClickListener {

	final CqRankdetailsActivity activity;
	
	CqRankdetailsRefreshListener(CqRankdetailsActivity activity1){
		activity=activity1;
	}
	
	@Override
	public void onClick(View v) {
            activity.requestWatchList();
	}

}
