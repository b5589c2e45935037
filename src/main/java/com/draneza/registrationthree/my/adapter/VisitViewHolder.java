/*
 * Caches the row views of one visit item, including the phone row layout whose visibility
 * VisitAdapter toggles, so recycled rows skip view lookups.
 */
package com.draneza.registrationthree.my.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class VisitViewHolder {
final VisitAdapter adapter;
	
	VisitViewHolder(VisitAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView nameText;
	TextView hospitalText;
	TextView typeText;
	TextView numberText;
	TextView idTypeText;
	TextView phoneTypeText;
	TextView phoneText;
	LinearLayout phoneLayout;
}
