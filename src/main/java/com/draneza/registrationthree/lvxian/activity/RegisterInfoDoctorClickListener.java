/*
 * Opens the dynamic option list of LXRegisterInfoActivity for one doctor on click, passing along
 * the TextView and doctor bound at construction.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.view.View;
import android.widget.TextView;

import com.draneza.registrationthree.lvxian.bean.DoctorInfo;

class RegisterInfoDoctorClickListener implements View.OnClickListener {
final LXRegisterInfoActivity activity;
	private final TextView textView;
	private final DoctorInfo doctor;
	RegisterInfoDoctorClickListener(LXRegisterInfoActivity activity, TextView textView, DoctorInfo doctor) {
		this.activity = activity;
		this.textView = textView;
		this.doctor = doctor;
	}

	@Override
	public void onClick(View v) {
		activity.showDynamicOptions(textView, doctor);
	}
}
