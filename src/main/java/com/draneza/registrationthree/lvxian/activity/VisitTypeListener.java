/*
 * Records the visit type from the radio group, "0" for the chuzhen button and "1" for any other,
 * then has the activity rebuild its dynamic views.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.widget.RadioGroup;

import com.draneza.registrationthree.R;

class VisitTypeListener implements RadioGroup.OnCheckedChangeListener {
	final LXAddPatientsActivity activity;

	VisitTypeListener(LXAddPatientsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkId) {
		if (checkId == R.id.rb_chuzhen) {
			//出诊
			activity.rgType = "0";
		}else{
			//回原籍
			activity.rgType = "1";
		}
		
		activity.buildDynamicViews();
	}
}
