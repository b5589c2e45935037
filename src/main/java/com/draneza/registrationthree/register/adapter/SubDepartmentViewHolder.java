/*
 * Caches the name TextView of a sub-department row for SubDepartmentAdapter's recycled rows.
 */
package com.draneza.registrationthree.register.adapter;

import android.widget.TextView;

class SubDepartmentViewHolder
{
	final SubDepartmentAdapter adapter;
	
	TextView nameText;

	SubDepartmentViewHolder(SubDepartmentAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
