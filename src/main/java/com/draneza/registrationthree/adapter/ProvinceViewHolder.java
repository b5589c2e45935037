/*
 * Caches a province row's letter header and name views; ProvinceAdapter stores it in the row's tag
 * so recycled rows skip the view lookups.
 */
package com.draneza.registrationthree.adapter;

import android.widget.TextView;

public class ProvinceViewHolder {
	final ProvinceAdapter adapter;
	TextView charView;
	TextView textView;
	public ProvinceViewHolder(ProvinceAdapter adapter){
		this.adapter = adapter;
	}
}
