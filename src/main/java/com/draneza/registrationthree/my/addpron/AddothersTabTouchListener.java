/*
 * Makes the ID-card panel active when it is touched. On press it swaps arrow images and
 * backgrounds, enables the ID and phone fields and disables the medical-number and receive-phone
 * fields. Every touch sets useIdCard and clears useMedicalCard.
 */
package com.draneza.registrationthree.my.addpron;

import android.view.MotionEvent;
import android.view.View;

import com.draneza.registrationthree.R;

class AddothersTabTouchListener implements View.OnTouchListener {
	final AddothersActivity activity;

	AddothersTabTouchListener(AddothersActivity addothersactivity) {
		activity = addothersactivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.imageIdCard
					.setBackgroundResource(R.drawable.arrow_button_x);
			activity.imageMedicalCard
					.setBackgroundResource(R.drawable.arrow_button_x_p);
			activity.layoutGuangdongMedical
					.setBackgroundResource(R.color.backgrount_text_sliding_default);
			activity.layoutGuangdongId
					.setBackgroundResource(R.color.title_bg);
			activity.guangdongIdNo.setEnabled(true);
			activity.guangdongPhone.setEnabled(true);
			activity.guangdongMedicalNo.setEnabled(false);
			activity.guangdongReceivePhone.setEnabled(false);

		}
		// On release only the ID arrow is reset.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.imageIdCard
					.setBackgroundResource(R.drawable.arrow_button_x);
		}
		activity.useIdCard = true;
		activity.useMedicalCard = false;

		// Returning true consumes the event, so the view gets no click.
		return true;
	}

}
