/*
 * Keeps the name, address and phone TextViews of one hospital row for HospitalAdapter to refill.
 */
package com.draneza.registrationthree.twoterm.tianjin.adapter;

import android.widget.TextView;

class HospitalViewHolder {

    final HospitalAdapter adapter;
    TextView nameView;
    TextView addressView;
    TextView telView;

    HospitalViewHolder(HospitalAdapter adapter) {
        this.adapter = adapter;
    }
}
