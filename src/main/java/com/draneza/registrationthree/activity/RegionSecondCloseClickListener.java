/*
 * Closes the second-level region page by finishing the activity, leaving any result unset.
 */
package com.draneza.registrationthree.activity;

import android.view.View;

/**
 * 关闭二级地区页面按钮的点击事件监听器
 * 
 * 
 */
class RegionSecondCloseClickListener implements View.OnClickListener {

	final RegionsecondActivity activity;

	RegionSecondCloseClickListener(RegionsecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
