/*
 * Caches the name, address and phone views of one hospital row.
 */
package com.draneza.registrationthree.twoterm.hunan.adapter;

import android.widget.TextView;

class HospitalListHolder {
    final HospitalListAdapter adapter;
    TextView nameView;
    TextView addressView;
    TextView telView;

    HospitalListHolder(HospitalListAdapter adapter) {
        this.adapter = adapter;
    }
}
