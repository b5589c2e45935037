/*
 * Maps the checked radio button to the activity's numeric gender: the man button gives 1, and any
 * other checked id gives 2.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.widget.RadioGroup;

import com.draneza.registrationthree.R;

class SexRadioListener implements RadioGroup.OnCheckedChangeListener {
	
	final LXAddPatientsActivity activity;

	SexRadioListener(LXAddPatientsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkId) {
		if (checkId == R.id.rb_sex_man) 
			// 男性
			activity.gender = 1;
		else 
			// 女性
			activity.gender = 2;
	}
}
