/*
 * Finishes HbRankdetailsActivity on a click of whichever view it is attached to.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.view.View;

class RankdetailsFinishListener implements View.OnClickListener {
	
	final HbRankdetailsActivity activity;
	RankdetailsFinishListener(HbRankdetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
