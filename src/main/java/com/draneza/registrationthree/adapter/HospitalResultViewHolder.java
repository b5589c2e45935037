/*
 * Caches the row text view that HospitalResultAdapter fills with a hospital name, kept in the
 * row's tag.
 */
package com.draneza.registrationthree.adapter;

import android.widget.TextView;

class HospitalResultViewHolder {
	final HospitalResultAdapter adapter;
	TextView cityText;
	HospitalResultViewHolder(HospitalResultAdapter adapter){
		this.adapter = adapter;
	}
}
