/*
 * Opens the option dialog of LXAddPatientsActivity for one doctor when a view is clicked, passing
 * along the TextView and doctor bound at construction.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.view.View;
import android.widget.TextView;

import com.draneza.registrationthree.lvxian.bean.DoctorInfo;

class AddPatientsItemClickListener implements View.OnClickListener {
final LXAddPatientsActivity activity;
	private final TextView textView;
	private final DoctorInfo doctor;
	AddPatientsItemClickListener(LXAddPatientsActivity activity,TextView textView, DoctorInfo doctor) {
		this.activity = activity;
		this.textView = textView;
		this.doctor = doctor;
	}

	@Override
	public void onClick(View v) {
		activity.showOptionDialog(textView, doctor);
	}
}
