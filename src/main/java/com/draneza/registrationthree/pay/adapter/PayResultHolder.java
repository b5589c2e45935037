/*
 * Holds the name, amount and status views of one result row.
 */
package com.draneza.registrationthree.pay.adapter;

import android.widget.TextView;

class PayResultHolder{
	TextView nameView;
	TextView amountView;
	TextView statusView;
}
