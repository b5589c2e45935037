/*
 * Sets AddpronActivity's gender from the checked sex button: 1 for rab_sex_man, and 2 for any
 * other id, including -1 after the group is cleared.
 */
package com.draneza.registrationthree.my.addpron;

import android.widget.RadioGroup;

import com.draneza.registrationthree.R;

class AddpronSexRadioAltListener implements RadioGroup.OnCheckedChangeListener {
	final AddpronActivity activity;

	AddpronSexRadioAltListener(AddpronActivity addpronactivity) {
		activity = addpronactivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkId) {
		switch (checkId) {
		case R.id.rab_sex_man:
			activity.gender = 1;
			break;
		default:
			activity.gender = 2;
			break;
		}
	}

}
