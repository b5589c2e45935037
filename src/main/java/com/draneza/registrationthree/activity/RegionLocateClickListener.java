/*
 * Starts location lookup when the locate button is clicked, passing the application context and
 * the region activity itself to LocationUtil.
 */
package com.draneza.registrationthree.activity;

import android.view.View;

import com.draneza.common.utils.LocationUtil;

/**
 * 定位按钮的点击事件监听器
 * 
 * 
 */
class RegionLocateClickListener implements View.OnClickListener {

	final RegionActivity activity;

	RegionLocateClickListener(RegionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LocationUtil.startLocation(activity.getApplicationContext(), activity);
	}

}
