/*
 * Caches the department name view and the owning adapter for one row.
 */
package com.draneza.registrationthree.lvxian.adapter;

import android.widget.TextView;

class DepartmentHolder {
	final DepartmentAdapter adapter;
	DepartmentHolder(DepartmentAdapter adapter) {
		this.adapter = adapter;
	}
	TextView departmentId;
}
