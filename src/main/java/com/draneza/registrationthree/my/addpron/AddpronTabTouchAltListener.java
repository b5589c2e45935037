/*
 * Makes the medical-card panel active when it is touched. On press it swaps arrow images and
 * backgrounds, enables the medical-card and receive-phone fields and disables the ID and phone
 * fields. Every touch sets medicalMode and clears idMode.
 */
package com.draneza.registrationthree.my.addpron;

import android.view.MotionEvent;
import android.view.View;

import com.draneza.registrationthree.R;

class AddpronTabTouchAltListener implements View.OnTouchListener {
	final AddpronActivity activity;

	AddpronTabTouchAltListener(AddpronActivity addpronactivity) {
		activity = addpronactivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.imgGdMedicalCard
					.setBackgroundResource(R.drawable.arrow_button_x);
			activity.imgGdIdCard
					.setBackgroundResource(R.drawable.arrow_button_x_p);
			activity.layGdIdentity
					.setBackgroundResource(R.color.backgrount_text_sliding_default);
			activity.layGdMedical
					.setBackgroundResource(R.color.title_bg);
			activity.etGdMedicalCard.setEnabled(true);
			activity.etGdReceivePhone.setEnabled(true);
			activity.etGdIdCard.setEnabled(false);
			activity.etGdPhone.setEnabled(false);
		}
		// On release only the medical arrow is reset.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.imgGdMedicalCard
					.setBackgroundResource(R.drawable.arrow_button_x);
		}
		activity.idMode = false;
		activity.medicalMode = true;
		// Returning true consumes the event, so no click follows.
		return true;
	}
}
