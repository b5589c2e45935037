/*
 * Holds the single name view of a department grid cell so recycled cells can reuse it.
 */
package com.draneza.registrationthree.twoterm.jiangsu.adapter;

import android.widget.TextView;

class DepartmentViewHolder {

    final DepartmentGridAdapter adapter;
    TextView nameView;

    DepartmentViewHolder(DepartmentGridAdapter departmentgridadapter) {
        adapter = departmentgridadapter;
    }
}
