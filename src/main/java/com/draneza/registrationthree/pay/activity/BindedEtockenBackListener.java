/*
 * Routes a click on any view it is set on to submitEtoken on the BindedEtocken activity given to
 * the constructor.
 */
package com.draneza.registrationthree.pay.activity;

import android.view.View;

/**
 * Sends the confirm button to BindedEtocken.submitEtoken.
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
		activity.submitEtoken();
	}

}
