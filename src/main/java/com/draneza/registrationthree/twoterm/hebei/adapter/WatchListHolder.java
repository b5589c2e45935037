/*
 * Caches the six text views of one time-slot row; WatchListAdapter creates it with the row and
 * reads it back from the view tag.
 */
package com.draneza.registrationthree.twoterm.hebei.adapter;

import android.widget.TextView;

class WatchListHolder {

	final WatchListAdapter adapter;
	WatchListHolder(WatchListAdapter adapter){
		this.adapter = adapter;
	}
	
	TextView remainView;// 预约状态
	TextView registerFeeView;// 挂号费
	TextView otherFeeView;// 其他费
	TextView levelView;// 剩余号数
	TextView treatFeeView;// 诊疗费
	TextView dateView;// 预约时间
}
