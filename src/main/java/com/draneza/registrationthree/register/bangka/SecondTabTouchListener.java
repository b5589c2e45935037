/*
 * Touch handler for the second card-type tab (the clinic-card entry), the mirror image of the
 * first tab's handler. Each handler enables its own pair of fields and disables the other pair, so
 * exactly one pair stays editable after a press.
 */
package com.draneza.registrationthree.register.bangka;

import android.view.MotionEvent;
import android.view.View;

import com.draneza.registrationthree.R;

class SecondTabTouchListener implements View.OnTouchListener {
	final cardBindActivity activity;

	SecondTabTouchListener(cardBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		// Action 0 is MotionEvent.ACTION_DOWN; the styles are the first tab's with the two sides
		// swapped, and only the clinic-card field and second phone field stay editable.
		if (motionevent.getAction() == 0) {
			activity.zlCardImageButton.setBackgroundResource(R.drawable.arrow_button_x);
			activity.idCardImageButton.setBackgroundResource(R.drawable.arrow_button_x_p);
			activity.guangdongIdLayout.setBackgroundResource(R.color.backgrount_text_sliding_default);
			activity.zhenliaoLayout.setBackgroundResource(R.color.title_bg);
			activity.idNumberEdit.setEnabled(false);
			activity.phoneNoteEdit.setEnabled(false);
			activity.zhenliaoEdit.setEnabled(true);
			activity.phoneNoteEdit2.setEnabled(true);
		}
		if (motionevent.getAction() == 1) {
			activity.zlCardImageButton.setBackgroundResource(R.drawable.arrow_button_x);
		}
		// Returning true consumes every touch event for this button, so the view's own touch
		// handling does not run.
		return true;
	}
}
