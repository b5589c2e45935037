/*
 * Holds the name TextView of one department row, kept in the row view's tag by
 * DepartmentListAdapter.
 */
package com.draneza.registrationthree.twoterm.xinjiang.adapter;

import android.widget.TextView;

class DepartmentViewHolder {
	TextView nameView;
	
	final DepartmentListAdapter adapter;
	
	DepartmentViewHolder (DepartmentListAdapter adapter) {
		this.adapter = adapter;
	}
}
