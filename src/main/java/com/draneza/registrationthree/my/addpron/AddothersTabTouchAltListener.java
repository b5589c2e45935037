/*
 * Makes the medical-card panel active when it is touched. On press it swaps arrow images and
 * backgrounds, enables the medical-number and receive-phone fields and disables the ID and phone
 * fields. Every touch sets useMedicalCard and clears useIdCard.
 */
package com.draneza.registrationthree.my.addpron;

import android.view.MotionEvent;
import android.view.View;

import com.draneza.registrationthree.R;

class AddothersTabTouchAltListener implements View.OnTouchListener {
	final AddothersActivity activity;

	AddothersTabTouchAltListener(AddothersActivity addothersactivity) {
		activity = addothersactivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.imageMedicalCard
					.setBackgroundResource(R.drawable.arrow_button_x);
			activity.imageIdCard
					.setBackgroundResource(R.drawable.arrow_button_x_p);
			activity.layoutGuangdongId
					.setBackgroundResource(R.color.backgrount_text_sliding_default);
			activity.layoutGuangdongMedical
					.setBackgroundResource(R.color.title_bg);
			activity.guangdongMedicalNo.setEnabled(true);
			activity.guangdongReceivePhone.setEnabled(true);
			activity.guangdongIdNo.setEnabled(false);
			activity.guangdongPhone.setEnabled(false);

		}
		// On release only the medical-card arrow is reset.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.imageMedicalCard
					.setBackgroundResource(R.drawable.arrow_button_x);
		}
		activity.useIdCard = false;
		activity.useMedicalCard = true;

		// Returning true consumes the event, so the view gets no click.
		return true;
	}

}
