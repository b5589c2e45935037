/*
 * Caches the six text views of one charge row so getView skips repeated lookups.
 */
package com.draneza.registrationthree.pay.adapter;

import android.widget.TextView;

class ChargeItemHolder{
	TextView nameView;
	TextView typeView;
	TextView standardView;
	TextView priceView;
	TextView numView;
	TextView amountView;
}
