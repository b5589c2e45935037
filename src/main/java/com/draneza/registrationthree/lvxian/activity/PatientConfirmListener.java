/*
 * On dialog confirmation, builds a new patient map from the add-patient form (name, id type and
 * number, gender, phone, birthday), tags it with the current hospital's id and name and ordered
 * "2", replaces appServices.patient with it, and opens the confirmation screen, which reads that
 * map.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

class PatientConfirmListener implements DialogInterface.OnClickListener {
    final LXAddPatientsActivity activity;

    PatientConfirmListener(LXAddPatientsActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
        Map<String, Object> patient = new HashMap<String, Object>();
        String name = activity.nameEdit.getText().toString();
        String idenNo = activity.idNumberEdit.getText().toString();
        String telephone = activity.phoneEdit.getText().toString();
        patient.put("name", name);
        patient.put("idenType", activity.idenType);
        patient.put("idenNo",idenNo);
        // Gender is stored as text, "1" or "2" as set by SexRadioListener, which is what
        // fillPatientInfo compares.
        patient.put("gender", activity.gender + "");
        patient.put("telephone", telephone);
        patient.put("birthday", activity.birthday);
        patient.put("ordered", "2");
        
        //当前HOSPITAL
        patient.put("hospitalId", (String)activity.hospitalInfo.get("hospitalId"));
        patient.put("hospitalName", (String)activity.hospitalInfo.get("hospitalName"));
        
        activity.appServices.patient = patient;
        activity.openRegistrationAffirm();
    }
}
