/*
 * Turns the sex radio group's selection into the activity's numeric gender. The value is 1 when
 * rb_sex_man is checked and 2 for any other id, including -1 when the selection is cleared.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.widget.RadioGroup;

import com.draneza.registrationthree.R;

class QianyueSexChangeListener implements RadioGroup.OnCheckedChangeListener {
	final XjQianyueActivity activity;

	QianyueSexChangeListener(XjQianyueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_sex_man) {
			activity.gender = 1;
		} else {
			activity.gender = 2;
		}
	}
}
