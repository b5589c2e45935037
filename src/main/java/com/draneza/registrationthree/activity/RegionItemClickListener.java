/*
 * Handles a tap on a region row. It records the index and hands the city list to appServices.
 * Depending on the row's hasNextLv value, it then either opens the second-level region page or
 * stores the picked city and returns it to the caller.
 */
package com.draneza.registrationthree.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class RegionItemClickListener implements AdapterView.OnItemClickListener {

	final RegionActivity activity;

	RegionItemClickListener(RegionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

		// 记录选择项
		activity.appServices.selectedRegionIndex = activity.appServices.cityIndex = position;

		// 设置城市列表
		activity.appServices.setCityList(activity.cityList);

		Intent intent = new Intent();

		// "1" opens RegionsecondActivity with request code 100, and "0" finishes here. A missing
		// or other value matches neither branch, so only the index and city-list updates above
		// take effect.
		if ("1".equals(((Map) activity.cityList.get(position)).get("hasNextLv"))) {
			intent.setClass(activity, RegionsecondActivity.class);
			// Appending "" turns a null value into the text "null" rather than failing.
			intent.putExtra("name", ((Map) activity.cityList.get(position)).get("name") + "");
			intent.putExtra("id", ((Map) activity.cityList.get(position)).get("id") + "");
			activity.startActivityForResult(intent, 100);

		} else if ("0".equals(((Map) activity.cityList.get(position)).get("hasNextLv"))) {

			// Here name and id are cast rather than converted, so rows flagged "0" must hold
			// String values under both keys.
			String name = (String) ((Map) activity.cityList.get(position)).get("name");

			String id = (String) ((Map) activity.cityList.get(position)).get("id");

			activity.appServices.setCityName(((Map) activity.cityList.get(position)).get("name") + "");

			activity.appServices.setCityCode(((Map) activity.cityList.get(position)).get("id") + "");

			Intent intent2 = activity.getIntent();

			String name2 = intent2.getStringExtra("name");

			String id2 = intent2.getStringExtra("id");

			// The region id and name come from the intent that opened this page, while the city
			// name and code come from the tapped row.
			activity.appServices.setRegionId(id2);
			activity.appServices.setRegionName(name2);

			Intent intent3 = new Intent();

			intent3.putExtra("name", name);
			intent3.putExtra("id", id);

			// -1 is RESULT_OK; the caller receives the tapped row's name and id under "name" and
			// "id".
			activity.setResult(-1, intent3);
			// 清空选择项
			activity.appServices.hospitalInfo.clear();
			// 返回
			activity.finish();

		}

	}

}
