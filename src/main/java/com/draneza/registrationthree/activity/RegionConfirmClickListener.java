package com.draneza.registrationthree.activity;

import android.content.Intent;
import android.view.View;

/**
 * 确认地区按钮的点击事件监听器
 * 
 * 
 */
class RegionConfirmClickListener implements View.OnClickListener {

	final RegionActivity activity;

	RegionConfirmClickListener(RegionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// 获取定位到的地区
		String city = activity.appServices.getLocatedRegionName();

		Intent intent = new Intent();
		intent.putExtra("name", city);
		intent.putExtra("id", activity.appServices.regionId);
		// Result code 20 returns the located region under "name" and "id", so callers must check
		// for 20 rather than RESULT_OK.
		activity.setResult(20, intent);
		activity.finish();

	}

}
