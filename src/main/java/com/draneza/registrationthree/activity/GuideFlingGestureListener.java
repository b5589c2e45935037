/*
 * Ends the guide on a right-to-left fling by opening MainActivity and finishing the guide
 * activity. It reports whether the gesture counted.
 */
package com.draneza.registrationthree.activity;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.draneza.registrationthree.MainActivity;

/**
 * 建立手势检测器中的手势监听器，只监听fling滑动事件 fling代表手指抛掷
 * 
 * 
 */
class GuideFlingGestureListener extends GestureDetector.SimpleOnGestureListener {

	final GuideActivity activity;

	GuideFlingGestureListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The start point must lie more than 120 px right of the end point, and the horizontal
		// speed must exceed 200 in either sign. For example, a drag from x=400 to x=250 at -500
		// px/s passes, since 150 > 120 and 500 > 200.
		boolean result = false;
		// e1是点击事件对象，e2是抬起事件对象，velocityX代表手指从右向左滑的速率，velocityY代表手指从上往下滑的速率
		if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {
			result = true;
			// 如果手指从右向左滑，并且水平速率大于200，则判定为有效的抛的动作，启动主界面
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			// Finishing removes the guide from the back stack, so pressing back from MainActivity
			// does not return here.
			activity.finish();
		}
		return result;
	}

}
