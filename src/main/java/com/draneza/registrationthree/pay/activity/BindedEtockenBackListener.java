package com.draneza.registrationthree.pay.activity;

import android.view.View;

/**
 * Sends the header back button to BindedEtocken.goBack.
 */
class BindedEtockenBackListener implements View.OnClickListener {
	
	final BindedEtocken activity;
	
	BindedEtockenBackListener(
			BindedEtocken activity
	) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
