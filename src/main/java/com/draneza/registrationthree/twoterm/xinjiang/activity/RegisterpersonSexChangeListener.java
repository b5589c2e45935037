/*
 * Sets the activity's changeFlag string from a radio group. The flag becomes "1" when rg_tizhen is
 * the checked id and "2" for any other id, including -1 when the selection is cleared.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.widget.RadioGroup;

import com.draneza.registrationthree.R;

class RegisterpersonSexChangeListener implements RadioGroup.OnCheckedChangeListener {
	final XjRegisterpersonActivity activity;
	RegisterpersonSexChangeListener(XjRegisterpersonActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId==R.id.rg_tizhen){
			activity.changeFlag="1";
		}else{
			activity.changeFlag="2";
		}
	}
}
