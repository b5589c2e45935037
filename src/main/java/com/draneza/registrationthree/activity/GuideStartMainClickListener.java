/*
 * Click handler that leaves the guide: it starts MainActivity and then finishes the guide, so
 * pressing back from the main screen does not return to it.
 */
package com.draneza.registrationthree.activity;

import android.content.Intent;
import android.view.View;

import com.draneza.registrationthree.MainActivity;

/**
 * 打开主页面点击事件的监听器
 * 
 * 
 */
class GuideStartMainClickListener implements View.OnClickListener {

	final GuideActivity activity;

	GuideStartMainClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
