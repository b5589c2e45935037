/*
 * Sets AddpronActivity's sexIndex from the checked sex button: 1 for rb_sex_man, and 2 for any
 * other id, including -1 after a clear.
 */
package com.draneza.registrationthree.my.addpron;

import android.widget.RadioGroup;

import com.draneza.registrationthree.R;

class AddpronSexRadioListener implements RadioGroup.OnCheckedChangeListener {
	final AddpronActivity activity;

	AddpronSexRadioListener(AddpronActivity addpronactivity) {
		activity = addpronactivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkId) {
		switch (checkId) {
		case R.id.rb_sex_man:
			activity.sexIndex = 1;
			break;
		default:
			activity.sexIndex = 2;
			break;
		}
	}
}
