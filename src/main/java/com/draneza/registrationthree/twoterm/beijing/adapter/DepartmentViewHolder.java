/*
 * Holds the single name view of a department row so DepartmentAdapter can rebind recycled rows.
 */
package com.draneza.registrationthree.twoterm.beijing.adapter;

import android.widget.TextView;

class DepartmentViewHolder {
	final DepartmentAdapter adapter;
	TextView nameView;
	
	DepartmentViewHolder(DepartmentAdapter adapter)
	{
		this.adapter = adapter;
	}
}
