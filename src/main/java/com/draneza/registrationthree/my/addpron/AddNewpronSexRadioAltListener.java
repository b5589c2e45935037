/*
 * Sets the activity's selectedIndex from the checked button of a sex radio group: 1 for
 * rb_sex_man, and 2 for any other id, including -1 when the group is cleared.
 */
package com.draneza.registrationthree.my.addpron;

import android.widget.RadioGroup;

import com.draneza.registrationthree.R;

class AddNewpronSexRadioAltListener implements RadioGroup.OnCheckedChangeListener {
	final AddNewpronActivity activity;

	AddNewpronSexRadioAltListener(AddNewpronActivity addNewpronActivity) {
		this.activity = addNewpronActivity;
	}

	public void onCheckedChanged(RadioGroup arg0, int checkId) {
		switch (checkId) {
		case R.id.rb_sex_man:
			this.activity.selectedIndex = 1;
			break;
		default:
			this.activity.selectedIndex = 2;
			break;
		}
	}

}
