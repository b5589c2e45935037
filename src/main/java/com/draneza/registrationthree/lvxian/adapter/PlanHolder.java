/*
 * Caches one plan row's date, count, fee and status views, along with its owning adapter.
 */
package com.draneza.registrationthree.lvxian.adapter;

import android.widget.TextView;

class PlanHolder {
	final PlanAdapter adapter;
	PlanHolder(PlanAdapter adapter) {
		this.adapter = adapter;
	}
	TextView shiftDate;			//时间
	TextView regTotal;			//余号
	TextView regFee;			//费用
	TextView statusImage;		//号源状态图片
}
