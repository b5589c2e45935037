/*
 * Holds the name, address and telephone views of one hospital row for reuse on recycling.
 */
package com.draneza.registrationthree.twoterm.jiangsu.adapter;

import android.widget.TextView;

class HospitalViewHolder {

    final HospitalListAdapter adapter;

    TextView nameView;
    TextView addressView;
    TextView telView;

    HospitalViewHolder(HospitalListAdapter hospitallistadapter) {
        adapter = hospitallistadapter;
    }
}
