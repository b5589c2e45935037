/*
 * Touch handler for the first card-type tab (the ID-number entry) that makes that tab the active
 * one when a press starts. It writes directly to the package-private views of the card-binding
 * activity, so it depends on that activity having run initViews before any touch can arrive.
 */
package com.draneza.registrationthree.register.bangka;

import android.view.MotionEvent;
import android.view.View;

import com.draneza.registrationthree.R;

class FirstTabTouchListener implements View.OnTouchListener {
	final cardBindActivity activity;

	FirstTabTouchListener(cardBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		// Action 0 is MotionEvent.ACTION_DOWN: this arrow gets arrow_button_x, the other gets
		// arrow_button_x_p, this row gets title_bg, and only the ID number and first phone field
		// stay editable.
		if (motionevent.getAction() == 0) {
			activity.idCardImageButton.setBackgroundResource(R.drawable.arrow_button_x);
			activity.zlCardImageButton.setBackgroundResource(R.drawable.arrow_button_x_p);
			activity.zhenliaoLayout.setBackgroundResource(R.color.backgrount_text_sliding_default);
			activity.guangdongIdLayout.setBackgroundResource(R.color.title_bg);
			activity.idNumberEdit.setEnabled(true);
			activity.phoneNoteEdit.setEnabled(true);
			activity.zhenliaoEdit.setEnabled(false);
			activity.phoneNoteEdit2.setEnabled(false);
		}
		if (motionevent.getAction() == 1) {
			activity.idCardImageButton.setBackgroundResource(R.drawable.arrow_button_x);
		}
		// Returning true consumes every touch event, including moves and cancels, so the view's
		// own touch handling does not run.
		return true;
	}
}
