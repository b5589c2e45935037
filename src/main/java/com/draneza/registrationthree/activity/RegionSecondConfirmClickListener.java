/*
 * Returns the city name shown on the location button to the caller with result code 20. The result
 * carries only a "name" extra and no "id".
 */
package com.draneza.registrationthree.activity;

import android.content.Intent;
import android.view.View;

/**
 * 确认定位城市按钮的点击事件监听器
 * 
 * 
 */
class RegionSecondConfirmClickListener implements View.OnClickListener {

	final RegionsecondActivity activity;

	RegionSecondConfirmClickListener(RegionsecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// 获取选中的地区

		String city = activity.locationCityButton.getText().toString();

		Intent intent = new Intent();
		intent.putExtra("name", city);
		activity.setResult(20, intent);
		activity.finish();

	}

}
