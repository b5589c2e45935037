/*
 * Holds the four TextViews of a doctor row: name, remaining-count label, remaining count and
 * specialty, reused by DoctorAdapter.
 */
package com.draneza.registrationthree.register.adapter;

import android.widget.TextView;

class DoctorViewHolder
{
	final DoctorAdapter adapter;
	TextView nameText;
	TextView remainedLabel;
	TextView remainedText;
	TextView specialtyText;

	DoctorViewHolder(DoctorAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}

}
