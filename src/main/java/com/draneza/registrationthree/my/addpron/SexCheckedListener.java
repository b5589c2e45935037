/*
 * Stores the chosen sex on the owning AddpronActivity. The rb_sex_man button sets lvxianGender to
 * 1, and any other checked id sets it to 2.
 */
package com.draneza.registrationthree.my.addpron;

import android.widget.RadioGroup;

import com.draneza.registrationthree.R;

class SexCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final AddpronActivity activity;

	SexCheckedListener(AddpronActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_sex_man) {
			// 男
			activity.lvxianGender = 1;
		} else {
			// 女
			activity.lvxianGender = 2;
		}
	}

}
