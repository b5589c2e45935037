/*
 * Holds the six TextViews of a schedule row (date, three fees, remaining count and its background
 * view) for ScheduleAdapter reuse.
 */
package com.draneza.registrationthree.register.adapter;

import android.widget.TextView;

class ScheduleViewHolder
{
	final ScheduleAdapter adapter;
	TextView dateText;
	TextView registerFeeText;
	TextView treatFeeText;
	TextView otherFeeText;
	TextView levelText;
	TextView remainedView;

	ScheduleViewHolder(ScheduleAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}

}
