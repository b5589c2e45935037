/*
 * Makes the ID-number panel the active one when it is touched. On press it swaps the arrow images
 * and panel backgrounds, enables the ID and phone fields and disables the card and receive fields.
 * Every touch sets the mode flags to ID mode.
 */
package com.draneza.registrationthree.my.addpron;

import android.view.MotionEvent;
import android.view.View;

import com.draneza.registrationthree.R;

class AddNewpronTabTouchAltListener implements View.OnTouchListener {
	final AddNewpronActivity activity;

	AddNewpronTabTouchAltListener(AddNewpronActivity addnewpronactivity) {
		this.activity = addnewpronactivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			this.activity.guangdongIdImage
					.setBackgroundResource(R.drawable.arrow_button_x);
			this.activity.guangdongCardImage
					.setBackgroundResource(R.drawable.arrow_button_x_p);
			this.activity.guangdongCardLayout
					.setBackgroundResource(R.color.backgrount_text_sliding_default);
			this.activity.guangdongIdLayout
					.setBackgroundResource(R.color.title_bg);
			this.activity.guangdongIdEdit.setEnabled(true);
			this.activity.guangdongPhoneEdit.setEnabled(true);
			this.activity.guangdongCardEdit.setEnabled(false);
			this.activity.guangdongReceiveEdit.setEnabled(false);

		}
		// On release only the ID arrow is reset, and actions such as MOVE skip both branches.
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			this.activity.guangdongIdImage
					.setBackgroundResource(R.drawable.arrow_button_x);
		}
		// The flags are set for every action, not only on press.
		this.activity.guangdongIdMode = true;
		this.activity.guangdongCardMode = false;

		// Returning true consumes the event, so the view's own click handling never runs.
		return true;
	}

}
