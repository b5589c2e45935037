/*
 * Closes HbqianyueActivity when its header back button is pressed; bindListeners attaches it to
 * leftButton.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.view.View;

class ContractFinishListener implements View.OnClickListener {
	
	final HbqianyueActivity activity;

	ContractFinishListener(HbqianyueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
