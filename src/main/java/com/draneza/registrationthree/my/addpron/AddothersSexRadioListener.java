/*
 * Sets AddothersActivity's gender from the checked sex button: 1 for rb_sex_man, and 2 for any
 * other id, including -1 after the group is cleared.
 */
package com.draneza.registrationthree.my.addpron;

import android.widget.RadioGroup;

import com.draneza.registrationthree.R;

class AddothersSexRadioListener implements RadioGroup.OnCheckedChangeListener {
	final AddothersActivity activity;

	AddothersSexRadioListener(AddothersActivity addothersactivity) {
		activity = addothersactivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkId) {
		switch (checkId) {
		case R.id.rb_sex_man:
			activity.gender = 1;
			break;
		default:
			activity.gender = 2;
			break;
		}
	}

}
