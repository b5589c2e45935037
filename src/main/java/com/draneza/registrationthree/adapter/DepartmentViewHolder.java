/*
 * Caches a department row's name TextView so recycled rows skip findViewById.
 */
package com.draneza.registrationthree.adapter;

import android.widget.TextView;

class DepartmentViewHolder {
	TextView nameView;
	final DepartmentListAdapter owner;
	
	DepartmentViewHolder(DepartmentListAdapter owner) {
		this.owner = owner;
	}
}
