/*
 * Applies a choice from a dialog: shows the picked label and stores that option's code as the
 * doctor's department.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.draneza.registrationthree.lvxian.bean.DoctorInfo;

class AddPatientsDialogClickListener implements DialogInterface.OnClickListener {
final LXAddPatientsActivity activity;
	private final TextView textView;
	private final StringBuffer buffer;
	private final DoctorInfo doctor;
	
	AddPatientsDialogClickListener(LXAddPatientsActivity activity, TextView textView, StringBuffer buffer, DoctorInfo doctor) {
		this.activity = activity;
		this.textView = textView;
		this.buffer = buffer;
		this.doctor = doctor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Labels are split on '#' and indexed by which, like getOptions(), so both must share one
		// order.
		textView.setText(buffer.toString().split("#")[which]);
		doctor.setDepartment(doctor.getOptions().get(which).getCode());
	}
}
