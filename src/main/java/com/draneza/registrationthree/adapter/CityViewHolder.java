/*
 * Caches a row's city text view for CityAdapter, which stores the holder in the row's tag.
 */
package com.draneza.registrationthree.adapter;

import android.widget.TextView;

class CityViewHolder {
	final CityAdapter adapter;
	TextView cityText;
	CityViewHolder(CityAdapter adapter){
		this.adapter = adapter;
	}
}
