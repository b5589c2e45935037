/*
 * When focus is gained and the saved-hospital JSON string is non-empty, parses it into
 * activity.cacheList and binds it to cacheListView through a new HospitalDepartmentAdapter. That
 * list is then shown in place of hospitalListView. When focus is gained with no saved JSON, or
 * when focus is lost, it hides the cache list and its layout.
 */
package com.draneza.registrationthree;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.alibaba.fastjson.JSON;
import com.draneza.registrationthree.adapter.HospitalDepartmentAdapter;

class FocusChangeListener implements OnFocusChangeListener {
	final MainActivity activity;

	FocusChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (activity.getSeekHospitalJson() != null
					&& !"".equals(activity.getSeekHospitalJson())) {
				try {
					activity.cacheList = JSON.parseObject(
							activity.getSeekHospitalJson(), new MapListTypeRefFocus(
									this));
				} catch (Exception e) {
					// A parse failure is only printed; cacheList keeps its earlier value, which is
					// still bound below.
					e.printStackTrace();
				}
				activity.hospitalAdapter = new HospitalDepartmentAdapter(
						activity.context, activity.cacheList);
				activity.cacheListView.setAdapter(activity.hospitalAdapter);
				activity.cacheListView.setVisibility(View.VISIBLE);
				activity.hospitalListView.setVisibility(View.GONE);

			} else {
				activity.cacheListView.setVisibility(View.GONE);
				activity.cacheLayout.setVisibility(View.GONE);
			}
		} else {
			activity.cacheListView.setVisibility(View.GONE);
			activity.cacheLayout.setVisibility(View.GONE);
		}
	}
}
