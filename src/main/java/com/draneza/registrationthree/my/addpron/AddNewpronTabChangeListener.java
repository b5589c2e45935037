/*
 * Switches AddNewpronActivity between two tabs in a radio group. The checked tab gets white text
 * and the other gets deep green text. Its form layout is shown and the other tab's layout is
 * hidden.
 */
package com.draneza.registrationthree.my.addpron;

import android.view.View;
import android.widget.RadioGroup;

import com.draneza.registrationthree.R;

class AddNewpronTabChangeListener implements RadioGroup.OnCheckedChangeListener {
	final AddNewpronActivity activity;

	AddNewpronTabChangeListener(AddNewpronActivity addNewpronActivity) {
		this.activity = addNewpronActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both colours are read from resources on every change, before the id is checked.
		int greenColor = this.activity.getResources().getColor(R.color.greendeep);
		int whiteColor = this.activity.getResources().getColor(R.color.white);
		switch (checkedId) {
		// Both tabs hide unboundCardLayout and show hospitalPickLayout, so the tabs differ only in
		// which of addPatientFormLayout and otherPatientLayout is visible.
		case R.id.radBtnToday:
		    this.activity.todayRadio.setTextColor(whiteColor);
		    this.activity.historyRadio.setTextColor(greenColor);
            this.activity.addPatientFormLayout.setVisibility(View.VISIBLE);
            this.activity.otherPatientLayout.setVisibility(View.GONE);
            this.activity.unboundCardLayout.setVisibility(View.GONE);
            this.activity.hospitalPickLayout.setVisibility(View.VISIBLE);
            break;
        case R.id.radBtnHistory:
            this.activity.historyRadio.setTextColor(whiteColor);
            this.activity.todayRadio.setTextColor(greenColor);
            this.activity.otherPatientLayout.setVisibility(View.VISIBLE);
            this.activity.addPatientFormLayout.setVisibility(View.GONE);
            this.activity.unboundCardLayout.setVisibility(View.GONE);
            this.activity.hospitalPickLayout.setVisibility(View.VISIBLE);
            break;
		// Any other id, such as -1 when the group is cleared, leaves the colours and layouts
		// unchanged.
		default:
			break;
		}
	}
}
