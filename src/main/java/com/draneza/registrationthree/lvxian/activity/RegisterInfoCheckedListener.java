/*
 * Sets the activity's regType to "0" when rb_chuzhen is checked and to "1" for any other button,
 * then rebuilds the dynamic fields for that type.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.widget.RadioGroup;

import com.draneza.registrationthree.R;

class RegisterInfoCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final LXRegisterInfoActivity activity;

	RegisterInfoCheckedListener(LXRegisterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_chuzhen) {
			activity.regType = "0";
		} else {
			activity.regType = "1";
		}
		activity.buildDynamicFields();
	}
}
