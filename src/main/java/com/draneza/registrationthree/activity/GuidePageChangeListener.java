/*
 * Keeps the three guide radio buttons in step with the ViewPager: each page selection checks the
 * matching button.
 */
package com.draneza.registrationthree.activity;

import android.support.v4.view.ViewPager;

/**
 * 引导界面的页面切换监听，用来改变单选按钮状态
 * 
 * 
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// 改变单选按钮状态
		if (position == 0) {
			activity.radioFirst.setChecked(true);
		} else if (position == 1) {
			activity.radioSecond.setChecked(true);
		} else {
			// Any position other than 0 or 1 checks the third button.
			activity.radioThird.setChecked(true);
		}
	}

	/**
	 * Empty but required by the OnPageChangeListener interface; scroll events do not change the
	 * buttons.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
