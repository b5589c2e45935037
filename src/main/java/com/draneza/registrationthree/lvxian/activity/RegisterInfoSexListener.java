/*
 * Sets the activity's gender to "1" when rb_sex_man is checked and to "2" for any other checked
 * button; nothing else is refreshed.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.widget.RadioGroup;

import com.draneza.registrationthree.R;

class RegisterInfoSexListener implements RadioGroup.OnCheckedChangeListener {
	final LXRegisterInfoActivity activity;

	RegisterInfoSexListener(LXRegisterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_sex_man) {
			activity.gender = "1";
		} else {
			activity.gender = "2";
		}
	}
}
