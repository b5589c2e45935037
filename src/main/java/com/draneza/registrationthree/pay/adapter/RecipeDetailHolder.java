/*
 * Holds the name and amount views of one breakdown row.
 */
package com.draneza.registrationthree.pay.adapter;

import android.widget.TextView;

class RecipeDetailHolder{
	TextView nameView;
	TextView amountView;
}
