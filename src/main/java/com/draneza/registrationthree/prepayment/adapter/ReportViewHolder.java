/*
 * Holds the four TextViews of one report row; ReportAdapter stores it as the row's tag.
 */
package com.draneza.registrationthree.prepayment.adapter;

import android.widget.TextView;

class ReportViewHolder {
	final ReportAdapter adapter;
	TextView diagnosisView;
	TextView doctorView;
	TextView checkDateView;
	TextView levelNameView;
	
	ReportViewHolder(ReportAdapter adapter) {
		this.adapter = adapter;
	}
}
