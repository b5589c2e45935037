/*
 * Holds the name TextView of one doctor row, so DoctorAdapter can restyle and refill it.
 */
package com.draneza.registrationthree.twoterm.tianjin.adapter;

import android.widget.TextView;

class DoctorViewHolder {

    final DoctorAdapter adapter;
    TextView nameView;

    DoctorViewHolder(DoctorAdapter adapter) {
        this.adapter = adapter;
    }
}
