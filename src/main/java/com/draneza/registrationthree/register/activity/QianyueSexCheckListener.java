/*
 * Radio-group listener that stores the chosen sex as a code on QianyueActivity: 1 when rb_sex_man
 * is checked, and 2 for any other id, including -1 when the group is cleared.
 */
package com.draneza.registrationthree.register.activity;

import android.widget.RadioGroup;

import com.draneza.registrationthree.R;

class QianyueSexCheckListener implements RadioGroup.OnCheckedChangeListener {
	final QianyueActivity activity;

	QianyueSexCheckListener(QianyueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_sex_man) {
			activity.sex = 1;
		} else {
			activity.sex = 2;
		}
	}
}
