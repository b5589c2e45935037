/*
 * Click handler that closes the card-binding activity it is given; that activity attaches it to
 * its header's back button.
 */
package com.draneza.registrationthree.register.bangka;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final cardBindActivity activity;

	BackClickListener(cardBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		
		activity.finish();
	}
}
