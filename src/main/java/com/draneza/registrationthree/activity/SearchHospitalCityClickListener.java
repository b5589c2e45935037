/*
 * Selects a tapped search result by storing its row index and city code in appServices, then opens
 * the hospital.
 */
package com.draneza.registrationthree.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 搜索结果列表中点击某项的事件监听器
 * 
 * 
 */
class SearchHospitalCityClickListener implements AdapterView.OnItemClickListener {

	final SearchHospitalActivity activity;

	SearchHospitalCityClickListener(SearchHospitalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.appServices.selectedHospitalIndex = position;
		// Appending "" turns a missing cityCode into the text "null".
		activity.appServices.setCityCode(activity.hospitalList.get(position).get("cityCode") + "");
		// All three fields end up referring to the same row object from hospitalList.
		activity.appServices.selectedItem = activity.appServices.selectedHospital = activity.appServices.hospitalInfo = activity.hospitalList.get(position);
		// Runs last, so the selection state above is already set when the hospital opens.
		activity.openSelectedHospital();
	}
}
