/*
 * Caches the six views of one appointment row so getView can rebind a recycled row without looking
 * them up again.
 */
package com.draneza.registrationthree.twoterm.beijing.adapter;

import android.widget.Button;
import android.widget.TextView;

class AppointmentViewHolder {
	final AppointmentAdapter adapter;
	TextView dateView;
	TextView statusView;
	TextView timeView;
	TextView departmentView;
	TextView priceView;
	Button actionButton;
	
	AppointmentViewHolder(AppointmentAdapter adapter)
	{
		this.adapter = adapter;
	}
}
