/*
 * Holds the text views of one doctor row; HaoyuanAdapter creates it and keeps it as the row's tag
 * for reuse.
 */
package com.draneza.registrationthree.twoterm.hebei.adapter;

import android.widget.TextView;

class HaoyuanHolder {
	
	final HaoyuanAdapter adapter;
	HaoyuanHolder(HaoyuanAdapter adapter){
		this.adapter = adapter;
	}
	
	TextView doctorNameView;// 医生姓名
	TextView haoyuanView;// 剩余号源
	TextView techangyiView;// 医生特长
}
