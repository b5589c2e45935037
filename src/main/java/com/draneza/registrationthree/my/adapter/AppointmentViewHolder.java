/*
 * Caches the row views of one appointment item so AppointmentAdapter can refill a recycled row
 * without looking them up again.
 */
package com.draneza.registrationthree.my.adapter;

import android.widget.TextView;

class AppointmentViewHolder {
final AppointmentAdapter adapter;
	
	AppointmentViewHolder(AppointmentAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView nameText;
	TextView hostText;
	TextView feeText;
	TextView dateText;
	TextView noText;
	TextView timeText;
	TextView cancelButton;
}
