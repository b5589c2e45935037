/*
 * Caches the three text views and the pay button of one fee row; PayListAdapter keeps it as the
 * row's tag.
 */
package com.draneza.registrationthree.twoterm.hebei.adapter;

import android.widget.Button;
import android.widget.TextView;

class PayListHolder {
	
	final PayListAdapter adapter;
	PayListHolder(PayListAdapter adapter){
		this.adapter = adapter;
	}
	
	TextView departmentNameView;
	TextView payFeeView; 
	TextView dateView;
	Button payButton;
}
