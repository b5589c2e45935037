/*
 * Click handler that asks the hospital list activity to request its hospital list.
 */
package com.draneza.registrationthree.activity;

import android.view.View;

/**
 * 请求医院列表的点击事件监听器
 * 
 * 
 */
class ListHospitalClickListener implements View.OnClickListener {

	final ListHospitalActivity activity;

	ListHospitalClickListener(ListHospitalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestHospitalList();
	}

}
