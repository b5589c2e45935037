/*
 * Caches the name TextView of one department row for DepartmentAdapter.
 */
package com.draneza.registrationthree.twoterm.tianjin.adapter;

import android.widget.TextView;

class DepartmentViewHolder {

    final DepartmentAdapter adapter;
    TextView nameView;

    DepartmentViewHolder(DepartmentAdapter adapter) {
        this.adapter = adapter;
    }
}
