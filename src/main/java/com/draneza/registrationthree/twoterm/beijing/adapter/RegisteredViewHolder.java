/*
 * Caches the date, time, department and price views of one registration row for
 * RegisteredAdapter's getView.
 */
package com.draneza.registrationthree.twoterm.beijing.adapter;

import android.widget.TextView;

class RegisteredViewHolder {
	final RegisteredAdapter adapter;
	TextView dateView;
	TextView timeView;
	TextView departmentView;
	TextView priceView;
	
	RegisteredViewHolder(RegisteredAdapter adapter)
	{
		this.adapter = adapter;
	}
}
