/*
 * Caches the doctor-name view of one row so rebinding a recycled row skips the lookup.
 */
package com.draneza.registrationthree.twoterm.jiangsu.adapter;

import android.widget.TextView;

class DoctorViewHolder {

    final DoctorListAdapter adapter;

    TextView nameView;

    DoctorViewHolder(DoctorListAdapter doctorlistadapter) {
        adapter = doctorlistadapter;
    }
}
