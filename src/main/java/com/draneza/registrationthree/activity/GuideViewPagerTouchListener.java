/*
 * Passes touches to the activity's gesture detector only while the ViewPager shows the page at
 * index 2.
 */
package com.draneza.registrationthree.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 引导界面ViewPager的触摸事件监听器
 * 
 * 
 */
class GuideViewPagerTouchListener implements View.OnTouchListener {

	final GuideActivity activity;

	GuideViewPagerTouchListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 如果是最后一个页面，则利用手势探测器监听
		if (activity.viewPager.getCurrentItem() == 2) {
			return activity.gestureDetector.onTouchEvent(event);
		} else {
			// Returning false leaves the touch unconsumed, so the ViewPager keeps paging normally
			// on the earlier pages.
			return false;
		}
	}

}
