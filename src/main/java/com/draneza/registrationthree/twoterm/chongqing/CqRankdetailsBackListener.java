/*
 * View click handler that ends the CqRankdetailsActivity passed to its constructor by calling
 * finish on it.
 */
package com.draneza.registrationthree.twoterm.chongqing;

import android.view.View;

class CqRankdetailsBackListener implements android.view.View.OnClickListener {

	final CqRankdetailsActivity activity;
	CqRankdetailsBackListener(CqRankdetailsActivity activity1){
		activity=activity1;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
        
	}

}
