/*
 * Title-bar back handler for the signing result screen that opens BJSelectMedicareActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, the same as that screen's Back key handling.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.content.Intent;
import android.view.View;

import com.draneza.registrationthree.twoterm.beijing.fragment.BJSelectMedicareActivity;

/**
 * 签约结果界面
 * 
 */
class SigningResultBackListener implements View.OnClickListener {

	final BJSigningResultActivity activity;
	
	SigningResultBackListener(BJSigningResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BJSelectMedicareActivity.class);
		// The result activity is not finished here; it closes only if CLEAR_TOP finds the target
		// below it in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

}
