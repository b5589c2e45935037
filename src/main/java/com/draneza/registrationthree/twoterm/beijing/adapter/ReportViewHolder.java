/*
 * Caches the name, time, type and status views of one report row so ReportAdapter can rebind a
 * recycled row.
 */
package com.draneza.registrationthree.twoterm.beijing.adapter;

import android.widget.TextView;

class ReportViewHolder {
	final ReportAdapter adapter;
	TextView reportNameView;
	TextView reportTimeView;
	TextView typeView;
	TextView statusView;
	
	ReportViewHolder(ReportAdapter adapter)
	{
		this.adapter = adapter;
	}
}
