/*
 * Receives list-row clicks for the PayresultActivity it holds; onItemClick does nothing with the
 * row, position or id it is given.
 */
package com.draneza.registrationthree.pay.activity;

import android.view.View;
import android.widget.AdapterView;

class PayresultItemClickListener implements AdapterView.OnItemClickListener {
	
	final PayresultActivity activity;
	
	PayresultItemClickListener(
			PayresultActivity activity
	) {
		
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

}
