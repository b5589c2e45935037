/*
 * Gson type token for List<String>, used to decode a patient group's hospital-id JSON text into a
 * list that can take more ids.
 */
package com.draneza.registrationthree.my.record;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class PatientHospitalIdsToken extends TypeToken<List<String>> {

    private final JiaofeirecordActivity activity;

    PatientHospitalIdsToken(JiaofeirecordActivity activity) {
        this.activity = activity;
    }
    
}
