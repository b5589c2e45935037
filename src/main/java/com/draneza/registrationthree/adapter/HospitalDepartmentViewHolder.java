/*
 * Caches the hospital-name TextView of a HospitalDepartmentAdapter row so recycled rows skip
 * findViewById.
 */
package com.draneza.registrationthree.adapter;

import android.widget.TextView;

class HospitalDepartmentViewHolder {
	TextView nameView;
	
	final HospitalDepartmentAdapter owner;
	
	HospitalDepartmentViewHolder(HospitalDepartmentAdapter owner) {
		this.owner = owner;
	}
}
