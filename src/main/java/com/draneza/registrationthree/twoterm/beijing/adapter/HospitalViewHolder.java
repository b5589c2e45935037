/*
 * Caches the name, address and phone views of one hospital row; the phone view's visibility is set
 * again on every bind.
 */
package com.draneza.registrationthree.twoterm.beijing.adapter;

import android.widget.TextView;

class HospitalViewHolder {
	final HospitalAdapter adapter;
	TextView nameView;
	TextView addressView;
	TextView telView;
	
	HospitalViewHolder(HospitalAdapter adapter) {
		this.adapter = adapter;
	}
}
