/*
 * Holds the views of one checkable recipe row, filled anew on each getView call.
 */
package com.draneza.registrationthree.pay.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class RecipeHolder{
	public TextView nameView;
	public TextView feeView;
	public TextView dateView;
	public CheckBox checkBox;
}
