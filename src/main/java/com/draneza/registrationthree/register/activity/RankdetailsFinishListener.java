/*
 * Click handler that closes RankdetailsActivity by calling finish on the activity it was built
 * with.
 */
package com.draneza.registrationthree.register.activity;

import android.view.View;

class RankdetailsFinishListener implements View.OnClickListener {
	final RankdetailsActivity activity;

	RankdetailsFinishListener(RankdetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
