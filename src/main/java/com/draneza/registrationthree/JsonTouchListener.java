/*
 * On each touch event with saved-hospital JSON present, parses it again into activity.cacheList
 * and shows it in cacheListView and cacheLayout instead of hospitalListView. With no saved JSON,
 * it hides the cache list and its layout.
 */
package com.draneza.registrationthree;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.alibaba.fastjson.JSON;
import com.draneza.registrationthree.adapter.HospitalDepartmentAdapter;

class JsonTouchListener implements OnTouchListener {
	final MainActivity activity;

	JsonTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs for down, move and up events alike, so one gesture parses the JSON several times.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.getSeekHospitalJson() != null
				&& !"".equals(activity.getSeekHospitalJson())) {
			try {
				activity.cacheList = JSON.parseObject(activity.getSeekHospitalJson(),
						new MapListTypeRefTouch(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.hospitalAdapter = new HospitalDepartmentAdapter(
					activity.context, activity.cacheList);
			activity.cacheListView.setAdapter(activity.hospitalAdapter);
			activity.hospitalListView.setVisibility(View.GONE);
			activity.cacheListView.setVisibility(View.VISIBLE);
			activity.cacheLayout.setVisibility(View.VISIBLE);
		} else {
			activity.cacheListView.setVisibility(View.GONE);
			activity.cacheLayout.setVisibility(View.GONE);
			
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still runs
		// afterwards.
		return false;
	}
}
