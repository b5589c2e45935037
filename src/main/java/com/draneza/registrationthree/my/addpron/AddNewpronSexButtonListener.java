/*
 * Sets the activity's gender field from the checked button of a sex radio group: 1 for
 * rab_sex_man, and 2 for any other id, including -1 when the group is cleared.
 */
package com.draneza.registrationthree.my.addpron;

import android.widget.RadioGroup;

import com.draneza.registrationthree.R;

class AddNewpronSexButtonListener implements RadioGroup.OnCheckedChangeListener {
	final AddNewpronActivity activity;

	AddNewpronSexButtonListener(AddNewpronActivity addNewpronActivity) {
		this.activity = addNewpronActivity;
	}

	public void onCheckedChanged(RadioGroup group, int checkId) {
		switch (checkId) {
		case R.id.rab_sex_man:
			this.activity.gender = 1;
			break;
		default:
			this.activity.gender = 2;
			break;
		}
	}

}
