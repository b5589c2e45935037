/*
 * Finishes HbhaoyuanActitvity on a click of whichever view it is attached to.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.view.View;

class DoctorFinishListener implements View.OnClickListener {
	final HbhaoyuanActitvity activity;

	DoctorFinishListener(HbhaoyuanActitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
