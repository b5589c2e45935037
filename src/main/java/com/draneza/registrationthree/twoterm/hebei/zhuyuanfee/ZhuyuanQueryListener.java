/*
 * Passes a click on the attached view to queryInHospital, which posts the entered record number
 * for lookup.
 */
package com.draneza.registrationthree.twoterm.hebei.zhuyuanfee;

import android.view.View;

class ZhuyuanQueryListener implements View.OnClickListener {

	final HbZhuyuanActivity activity;

	ZhuyuanQueryListener(HbZhuyuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.queryInHospital();
	}
}
