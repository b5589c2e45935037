/*
 * Touch handler that puts the AddjiuzhenpersonActivity form into its medicalCard mode. On press it
 * highlights the medicalCard tab and arrow, dims the idCard tab, and enables only the medical card
 * and second phone fields.
 */
package com.draneza.registrationthree.register.activity;

import android.view.MotionEvent;
import android.view.View;

import com.draneza.registrationthree.R;

class AddjiuzhenpersonTabTwoTouchListener implements View.OnTouchListener {
	final AddjiuzhenpersonActivity activity;

	AddjiuzhenpersonTabTwoTouchListener(AddjiuzhenpersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.medicalCardArrow
					.setBackgroundResource(R.drawable.arrow_button_x);
			activity.idCardArrow
					.setBackgroundResource(R.drawable.arrow_button_x_p);
			activity.idCardLayout
					.setBackgroundResource(R.color.backgrount_text_sliding_default);
			activity.medicalCardLayout.setBackgroundResource(R.color.title_bg);
			activity.medicalCardEdit.setEnabled(true);
			activity.registerPhoneEdit2.setEnabled(true);
			activity.idCardNumberEdit.setEnabled(false);
			activity.phone1Edit.setEnabled(false);
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.medicalCardArrow
					.setBackgroundResource(R.drawable.arrow_button_x);
		}
		// As in the first tab's handler, the flags are set on every touch event and always hold
		// opposite values.
		activity.idCardSelected = false;
		activity.cardSelected = true;

		// Consuming the event keeps the remaining events of the gesture coming to this view.
		return true;
	}
}
