/*
 * Makes the card panel the active one when it is touched. On press it swaps the arrow images and
 * panel backgrounds, enables the card and receive fields and disables the ID and phone fields.
 * Every touch sets the mode flags to card mode.
 */
package com.draneza.registrationthree.my.addpron;

import android.view.MotionEvent;
import android.view.View;

import com.draneza.registrationthree.R;

class AddNewpronTabTouchListener implements View.OnTouchListener {
	final AddNewpronActivity activity;

	AddNewpronTabTouchListener(AddNewpronActivity addnewpronactivity) {
		activity = addnewpronactivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.guangdongCardImage
					.setBackgroundResource(R.drawable.arrow_button_x);
			activity.guangdongIdImage
					.setBackgroundResource(R.drawable.arrow_button_x_p);
			activity.guangdongIdLayout
					.setBackgroundResource(R.color.backgrount_text_sliding_default);
			activity.guangdongCardLayout
					.setBackgroundResource(R.color.title_bg);
			activity.guangdongCardEdit.setEnabled(true);
			activity.guangdongReceiveEdit.setEnabled(true);
			activity.guangdongIdEdit.setEnabled(false);
			activity.guangdongPhoneEdit.setEnabled(false);

		}
		// On release only the card arrow is reset, and other actions skip both branches.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.guangdongCardImage
					.setBackgroundResource(R.drawable.arrow_button_x);
		}
		activity.guangdongIdMode = false;
		activity.guangdongCardMode = true;
		// Returning true consumes every event, which stops the view's own click handling.
		return true;
	}

}
