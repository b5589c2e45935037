/*
 * Caches the row text view that HospitalResultListAdapter fills with a result's name, kept in the
 * row's tag for reuse.
 */
package com.draneza.registrationthree.adapter;

import android.widget.TextView;

class HospitalResultListViewHolder {
	final HospitalResultListAdapter adapter;
	TextView cityText;
	HospitalResultListViewHolder(HospitalResultListAdapter adapter){
		this.adapter = adapter;
	}
}
