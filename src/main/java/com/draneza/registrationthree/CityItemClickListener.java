/*
 * Handles a tap on a row of activity.hospitalList. The row's map becomes the selected hospital in
 * appServices, along with its city name, city code and poc code. Its hospitalName fills both
 * search fields, the list and search panel close, and then saveSeekHospital and queryCityHospitals
 * run.
 */
package com.draneza.registrationthree;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class CityItemClickListener implements OnItemClickListener {
	final MainActivity activity;

	CityItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Concatenating with "" turns a missing key into the text "null", never into a null.
		activity.appServices.selectedHospital = activity.appServices.hospitalInfo = activity.hospitalList.get(position);
		activity.appServices.setCityName(activity.appServices.selectedCityName = "" + activity.hospitalList.get(position).get("cityName"));
		activity.appServices.setCityCode("" + activity.hospitalList.get(position).get("cityCode"));
		activity.appServices.setPocCode(activity.appServices.regionCode = "" + activity.hospitalList.get(position).get("pocCode"));
		// Makes SearchTextWatcher skip one search, so filling in the chosen name does not search
		// again.
		activity.firstRun = false;
		activity.searchEditText.setText("" + activity.appServices.selectedHospital.get("hospitalName"));
		activity.searchEditText2
		.setText("" + activity.appServices.selectedHospital.get("hospitalName"));
		activity.hospitalListView.setVisibility(View.GONE);
		activity.searchLayout.setVisibility(View.GONE);
		activity.saveSeekHospital();
		activity.queryCityHospitals();
	}
}
