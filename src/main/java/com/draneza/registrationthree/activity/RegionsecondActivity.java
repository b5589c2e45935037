/*
 * Shows the list_2 entries of the entry picked one level up and walks down the region tree, one
 * screen per level. Picking an entry that has another level stores this level's list and index in
 * appServices and starts a new instance of this screen for request code 100. Picking a leaf stores
 * the region and its parent city in appServices, returns the leaf's name and id, and closes. Each
 * instance forwards a returned result to its own caller, so the whole chain of screens closes back
 * to the first caller.
 */
package com.draneza.registrationthree.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.adapter.HospitalResultListAdapter;

import java.util.List;
import java.util.Map;

public class RegionsecondActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ActionBar actionBar;
	private Button backButton;
	private TextView titleView;
	private View headerView;
	private ListView listView;
	Button locationCityButton;
	private Context context = this;
	private HospitalResultListAdapter adapter;
	private List<Map<String, Object>> cities;
	private Intent intent;

	@Override
	public void initViews() {
		headerView = View.inflate(this.context, R.layout.view_head_default, null);
		backButton = (Button) headerView.findViewById(R.id.btn_left);
		titleView = (TextView) headerView.findViewById(R.id.tv_title);

		listView = (ListView) findViewById(R.id.lv_regionsecond);
		locationCityButton = (Button) findViewById(R.id.btn_location_city);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(headerView, new ActionBar.LayoutParams(-1, -1, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		Intent intent1 = getIntent();
		String cityName = intent1.getStringExtra("name");
		titleView.setText("城市选择");

		locationCityButton.setText(appServices.getSelectedCityName());

		// Reads list_2 of the entry at appServices.cityIndex in appServices.getCityList(). The
		// previous screen sets both just before starting this one. A missing or empty list shows
		// an alert and attaches no adapter.
		cities = (List<Map<String, Object>>) ((Map<String, Object>) appServices.getCityList().get(appServices.cityIndex)).get("list_2");
		if (cities == null || cities.size() <= 0) {
			DialogUtils.showAlert(RegionsecondActivity.this, getResources().getString(R.string.exception_data));
		} else {

			adapter = new HospitalResultListAdapter(this, cities);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void bindListeners() {
		backButton.setOnClickListener(new RegionSecondCloseClickListener(this));
		listView.setOnItemClickListener(this);
		locationCityButton.setOnClickListener(new RegionSecondConfirmClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_regionsecond_select);
		initViews();
		loadData();
		bindListeners();
		appServices.activityList.add(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The index and list are saved first, so that a child screen started below reads list_2 of
		// this very entry in its loadData.
		appServices.cityIndex = position;
		appServices.setCityList(cities);
		Intent intent = new Intent();
		// A hasNextLv value other than "1" or "0" does nothing.
		if ("1".equals(cities.get(position).get("hasNextLv"))) {
			intent.setClass(context, RegionsecondActivity.class);
			// Concatenating with "" turns a missing value into the text "null".
			intent.putExtra("name", cities.get(position).get("name") + "");
			intent.putExtra("id", cities.get(position).get("id") + "");
			startActivityForResult(intent, 100);
		} else if ("0".equals(cities.get(position).get("hasNextLv"))) {
			String cityName = (String) cities.get(position).get("name");
			String cityId = (String) cities.get(position).get("id");
			appServices.setRegionName("" + cities.get(position).get("name"));
			appServices.setRegionId("" + cities.get(position).get("id"));
			// This screen's own name and id extras describe the parent entry, so they are stored
			// as the city while the picked leaf becomes the region.
			Intent sourceIntent = getIntent();
			String source = sourceIntent.getStringExtra("name");
			String sourceId = sourceIntent.getStringExtra("id");
			appServices.setCityId(sourceId);
			appServices.setCityName(source);
			Intent sender = new Intent();
			sender.putExtra("name", cityName);
			sender.putExtra("id", cityId);
			setResult(RESULT_OK, sender);
			// The chosen hospital is cleared before the result is delivered.
			appServices.hospitalInfo.clear();
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A region picked one level further down is passed on to this screen's caller.
		if (requestCode == 100 && data != null) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
