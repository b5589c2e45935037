/*
 * Caches the name view of one department grid cell.
 */
package com.draneza.registrationthree.twoterm.hunan.adapter;

import android.widget.TextView;

class DepartmentGridHolder {
    final DepartmentGridAdapter adapter;
    TextView nameView;

    DepartmentGridHolder(DepartmentGridAdapter adapter) {
        this.adapter = adapter;
    }
}
