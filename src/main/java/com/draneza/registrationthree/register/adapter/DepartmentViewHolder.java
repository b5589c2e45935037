/*
 * Caches the name TextView of a department row so DepartmentAdapter skips repeated view lookups.
 */
package com.draneza.registrationthree.register.adapter;

import android.widget.TextView;

class DepartmentViewHolder
{
	final DepartmentAdapter adapter;
	
	TextView nameText;

	DepartmentViewHolder(DepartmentAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
