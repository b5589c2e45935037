/*
 * Gson type token for List<String>, so a JSON text of hospital ids decodes into a list of strings
 * that can be appended to.
 */
package com.draneza.registrationthree.my.record;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class HospitalIdListToken extends TypeToken<List<String>> {

    private final JiaofeirecordActivity activity;

    HospitalIdListToken(JiaofeirecordActivity activity) {
        this.activity = activity;
    }

    
}
