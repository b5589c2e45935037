/*
 * Holds the level and amount TextViews of one payment row for reuse by PaymentAdapter.
 */
package com.draneza.registrationthree.my.adapter;

import android.widget.TextView;

class PaymentViewHolder {
final PaymentAdapter adapter;
	
	PaymentViewHolder(PaymentAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView levelText;
	TextView amountText;
}
