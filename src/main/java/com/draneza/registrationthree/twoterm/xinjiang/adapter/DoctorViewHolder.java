/*
 * Holds the three TextViews of one doctor row, kept in the row view's tag by DoctorListAdapter.
 */
package com.draneza.registrationthree.twoterm.xinjiang.adapter;

import android.widget.TextView;

class DoctorViewHolder {
	TextView nameView;
	TextView haoyuanView;
	TextView skillView;
	
	final DoctorListAdapter adapter;
	
	DoctorViewHolder (DoctorListAdapter adapter) {
		this.adapter = adapter;
	}
}
