/*
 * Handles a tap on a row of activity.cacheList the same way CityItemClickListener handles the
 * search list. The row becomes the selected hospital with its city and poc codes, and both fields
 * show its name. The cache list, its layout and the search panel close, and queryCityHospitals
 * runs without saveSeekHospital.
 */
package com.draneza.registrationthree;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class HospitalItemClickListener implements OnItemClickListener {
	final MainActivity activity;

	HospitalItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes cacheList directly; this holds because the listeners that bind
		// cacheListView build its adapter from that same list.
		activity.appServices.selectedHospital = activity.appServices.hospitalInfo = activity.cacheList.get(position);
		 activity.appServices.setCityName(activity.appServices.selectedCityName = "" + activity.cacheList.get(position).get("cityName"));
		activity.appServices.setCityCode("" + activity.cacheList.get(position).get("cityCode"));
		activity.appServices.setPocCode(activity.appServices.regionCode = "" + activity.cacheList.get(position).get("pocCode"));
		activity.firstRun = false;
		activity.searchEditText.setText("" + activity.appServices.selectedHospital.get("hospitalName"));
		activity.searchEditText2
		.setText("" + activity.appServices.selectedHospital.get("hospitalName"));
		activity.cacheListView.setVisibility(View.GONE);
		activity.cacheLayout.setVisibility(View.GONE);
		activity.searchLayout.setVisibility(View.GONE);
		activity.queryCityHospitals();
	}
}
