/*
 * Caches the six text views of one fee detail row; PayDetailAdapter builds it and stores it as
 * that row's tag so recycled rows can be refilled.
 */
package com.draneza.registrationthree.twoterm.hebei.adapter;

import android.widget.TextView;

class PayDetailHolder {
	
	final PayDetailAdapter adapter;
	PayDetailHolder(PayDetailAdapter adapter){
		this.adapter = adapter;
	}
	
	TextView itemNameView; // 项目名称
	TextView categoryView;// 类别
	TextView specView; // 规格
	TextView unitPriceView; // 单价
	TextView countView;// 数量
	TextView amountView;// 金额
}
