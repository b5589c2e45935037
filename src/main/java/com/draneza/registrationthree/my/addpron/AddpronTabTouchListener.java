/*
 * Makes the ID-card panel active when it is touched. On press it swaps arrow images and
 * backgrounds, enables the ID and phone fields and disables the medical-card and receive-phone
 * fields. Every touch sets idMode and clears medicalMode.
 */
package com.draneza.registrationthree.my.addpron;

import android.view.MotionEvent;
import android.view.View;

import com.draneza.registrationthree.R;

class AddpronTabTouchListener implements View.OnTouchListener {
	final AddpronActivity activity;

	AddpronTabTouchListener(AddpronActivity addpronactivity) {
		activity = addpronactivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.imgGdIdCard
					.setBackgroundResource(R.drawable.arrow_button_x);
			activity.imgGdMedicalCard
					.setBackgroundResource(R.drawable.arrow_button_x_p);
			activity.layGdMedical
					.setBackgroundResource(R.color.backgrount_text_sliding_default);
			activity.layGdIdentity
					.setBackgroundResource(R.color.title_bg);
			activity.etGdIdCard.setEnabled(true);
			activity.etGdPhone.setEnabled(true);
			activity.etGdMedicalCard.setEnabled(false);
			activity.etGdReceivePhone.setEnabled(false);

		}
		// On release only the ID arrow is reset.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.imgGdIdCard
					.setBackgroundResource(R.drawable.arrow_button_x);
		}
		activity.idMode = true;
		activity.medicalMode = false;

		// Returning true consumes the event, so no click follows.
		return true;
	}

}
