/*
 * Holds the six TextViews of one schedule row, kept in the row view's tag by ScheduleAdapter so
 * recycled rows skip the lookups.
 */
package com.draneza.registrationthree.twoterm.xinjiang.adapter;

import android.widget.TextView;

class ScheduleViewHolder {
	TextView dateView;
	TextView remainingView;//可预约
	TextView feeView;
	TextView otherView;
	TextView levelView;//余号数
	TextView regFeeView;//挂号费
	
	final ScheduleAdapter adapter;
	
	ScheduleViewHolder (ScheduleAdapter adapter) {
		this.adapter = adapter;
	}
}
