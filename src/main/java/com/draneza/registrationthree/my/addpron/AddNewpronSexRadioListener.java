/*
 * Sets the activity's genderLvxian from the checked button of a sex radio group: 1 for rb_sex_man,
 * and 2 for any other id, including -1 when the group is cleared.
 */
package com.draneza.registrationthree.my.addpron;

import android.widget.RadioGroup;

import com.draneza.registrationthree.R;

class AddNewpronSexRadioListener implements RadioGroup.OnCheckedChangeListener {
	final AddNewpronActivity activity;

	AddNewpronSexRadioListener(AddNewpronActivity addNewpronActivity) {
		activity = addNewpronActivity;
	}

	public void onCheckedChanged(RadioGroup group, int checkId) {
		switch (checkId) {
		case R.id.rb_sex_man:
			this.activity.genderLvxian = 1;
			break;
		default:
			this.activity.genderLvxian = 2;
			break;
		}
	}
}
