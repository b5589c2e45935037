/*
 * Closes the region page by finishing the activity, without setting a result.
 */
package com.draneza.registrationthree.activity;

import android.view.View;

/**
 * 关闭地区页面按钮的点击事件监听器
 * 
 * 
 */
class RegionCloseClickListener implements View.OnClickListener {

	final RegionActivity activity;

	RegionCloseClickListener(RegionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
