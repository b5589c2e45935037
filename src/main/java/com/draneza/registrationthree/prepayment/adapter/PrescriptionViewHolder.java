/*
 * Keeps the six TextViews of one prescription row so PrescriptionAdapter can rebind a recycled row
 * without findViewById.
 */
package com.draneza.registrationthree.prepayment.adapter;

import android.widget.TextView;

class PrescriptionViewHolder {
	final PrescriptionAdapter adapter;
	TextView nameView;
	TextView categoryView;
	TextView specsView;
	TextView priceView;
	TextView quantityView;
	TextView costView;
	
	
	PrescriptionViewHolder(PrescriptionAdapter adapter) {
		this.adapter = adapter;
	}
}
