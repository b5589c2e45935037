/*
 * Holds the four TextViews of one result row; ResultAdapter stores it as the row's tag.
 */
package com.draneza.registrationthree.prepayment.adapter;

import android.widget.TextView;

class ResultViewHolder {
	final ResultAdapter adapter;
	TextView nameView;
	TextView resultView;
	TextView unitView;
	TextView referenceView;
	
	ResultViewHolder(ResultAdapter adapter) {
		this.adapter = adapter;
	}
}
