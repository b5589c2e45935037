/*
 * Holds a hospital row's name, address and phone TextViews, which HospitalListAdapter looks up
 * once per new row.
 */
package com.draneza.registrationthree.adapter;

import android.widget.TextView;

class HospitalViewHolder {
	TextView nameView;//医院名称
    TextView addressView;//显示医院地址
    TextView telView;//显示医院的电话
	
	final HospitalListAdapter owner;
	
	HospitalViewHolder(HospitalListAdapter owner) {
		this.owner = owner;
	}
}
