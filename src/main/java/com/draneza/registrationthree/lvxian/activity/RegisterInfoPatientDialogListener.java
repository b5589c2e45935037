/*
 * Applies a patient picked from a dialog: the map at index which in patientList becomes the
 * selected patient, and its name, telephone and birthday fill the form.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.content.DialogInterface;

import java.util.Map;

class RegisterInfoPatientDialogListener implements DialogInterface.OnClickListener {
	final LXRegisterInfoActivity activity;
	private final String[] names;
	
	RegisterInfoPatientDialogListener(LXRegisterInfoActivity activity,String[] names) {
		this.activity = activity;
		this.names = names;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.appServices.selectedPatient = activity.appServices.patient = (Map) activity.patientList.get(which);
		// names and patientList are both read at which, so they must be in the same order.
		activity.patientNameText.setText(names[which]);
		activity.phoneEdit.setText((CharSequence) ((Map) activity.patientList.get(which)).get("telephone"));
		activity.birthdayShowText.setText((CharSequence) ((Map) activity.patientList.get(which)).get("birthday"));
	}
}
