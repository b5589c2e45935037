/*
 * Touch handler that puts the AddjiuzhenpersonActivity form into its idCard mode. On press it
 * highlights the idCard tab and arrow, dims the medicalCard tab, and enables only the idCard
 * number and first phone fields.
 */
package com.draneza.registrationthree.register.activity;

import android.view.MotionEvent;
import android.view.View;

import com.draneza.registrationthree.R;

class AddjiuzhenpersonTabOneTouchListener implements View.OnTouchListener {
	final AddjiuzhenpersonActivity activity;

	AddjiuzhenpersonTabOneTouchListener(AddjiuzhenpersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.idCardArrow
					.setBackgroundResource(R.drawable.arrow_button_x);
			activity.medicalCardArrow
					.setBackgroundResource(R.drawable.arrow_button_x_p);
			activity.medicalCardLayout
					.setBackgroundResource(R.color.backgrount_text_sliding_default);
			activity.idCardLayout.setBackgroundResource(R.color.title_bg);
			activity.medicalCardEdit.setEnabled(false);
			activity.registerPhoneEdit2.setEnabled(false);
			activity.idCardNumberEdit.setEnabled(true);
			activity.phone1Edit.setEnabled(true);
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.idCardArrow
					.setBackgroundResource(R.drawable.arrow_button_x);
		}
		// The flags are written on every touch event, not only on press and release, and are
		// always opposite to each other, mirroring the second tab's handler.
		activity.idCardSelected = true;
		activity.cardSelected = false;

		// Returning true consumes the event, so this view keeps getting the rest of the gesture.
		return true;
	}
}
