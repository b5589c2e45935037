/*
 * Retry click handler that asks the hospital list activity to request its hospital list again.
 */
package com.draneza.registrationthree.activity;

import android.view.View;

/**
 * 重新请求医院列表的点击事件监听器
 * 
 * 
 */
class ListHospitalRetryClickListener implements View.OnClickListener {

	final ListHospitalActivity activity;

	ListHospitalRetryClickListener(ListHospitalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestHospitalList();
	}

}
