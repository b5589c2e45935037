/*
 * Lets the user pick a city from the current province's list_1, or fill in a region from a device
 * location. A location result stores the province, city and district names in appServices and
 * requests the hospital city tree. onSuccess parses the reply, and matchCities walks the tree to
 * store a city id, region id and region name; the region name then labels the location button.
 * onCreate calls initViews, loadData and bindListeners in that order, because the later two use
 * the views found by the first. A result for request code 100 is stored in appServices and passed
 * back to this screen's caller.
 */
package com.draneza.registrationthree.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.adapter.HospitalResultAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegionActivity extends BaseActivity implements BDLocationListener {

	private ActionBar actionBar;
	private Button leftButton;
	private TextView titleView;
	private View headerView;
	private ListView listView;
	private ImageView locationButton;
	private Button locationCityButton;
	private Context context = this;
	private HospitalResultAdapter adapter;

	/**
	 * Starts as the province's list_1 from loadData. A successful city-tree reply replaces it with
	 * body.cityList before matching; the adapter keeps the list it was built with.
	 */
	List<Map<String, Object>> cityList;

	/**
	 * 省、市、区
	 * 
	 * @param cities
	 */
	private boolean matchCities(List<Map<String, Object>> cities) {
		boolean result = false;
		String city0 = appServices.getCityName();
		String city1 = appServices.locationCity;
		String city2 = appServices.locationDistrict;
		if(city0.equals("") || city1.equals("") || city2.equals("")){
			return false;
		}
		for (int i = 0; i < cities.size(); i++) {
			String name = (String) cities.get(i).get("name");
			// The located name must contain the list name, so "广东省" matches an entry named "广东".
			if (city0.contains(name)) {
				// The city id is stored only for an entry whose name matches.
				appServices.setCityId((String) cities.get(i).get("id"));
				// An entry whose hasNextLv is anything but "1" is a leaf, so the top-level entry
				// itself becomes the region in the else branch.
				if ("1".equals(cities.get(i).get("hasNextLv"))) {
					List<Map<String, Object>> citiesNext = (List<Map<String, Object>>) cities.get(i).get("list_1");
					for (int j = 0; j < citiesNext.size(); j++) {
						String nameNext = (String) citiesNext.get(j).get("name");
						// When the province and city names are equal, list_1 is matched against
						// the district instead. For example, with province and city both "北京市" and
						// district "朝阳区", each list_1 name is compared with "朝阳区".
						String cityNext = city1.equals(city0) ? city2 : city1;
						if (cityNext.contains(nameNext)) {
							if ("1".equals(citiesNext.get(j).get("hasNextLv"))) {
								List<Map<String, Object>> citiesNext2 = (List<Map<String, Object>>) citiesNext.get(j).get("list_2");
								for (int k = 0; k < citiesNext2.size(); k++) {
									String nameNext2 = (String) citiesNext2.get(k).get("name");
									if (city2.contains(nameNext2)) {
										appServices.setRegionId((String) citiesNext2.get(k).get("id"));
										appServices.setLocatedRegionName((String) citiesNext2.get(k).get("name"));
										result = true;
										// This break ends only the list_2 loop, so the list_1 and
										// top-level scans go on and a later match can overwrite
										// the stored region.
										break;
									}
								}
							} else {
								appServices.setRegionId((String) citiesNext.get(j).get("id"));
								appServices.setLocatedRegionName((String) citiesNext.get(j).get("name"));
								return true;
							}
						}
					}
				} else {
					appServices.setRegionId((String) cities.get(i).get("id"));
					appServices.setLocatedRegionName((String) cities.get(i).get("name"));
					return true;
				}
			}
		}
		return result;
	}

	/**
	 * Sends fixed txnId and bgFlag values to the city-tree endpoint, with this activity passed as
	 * the callback, so the reply is handled by onSuccess.
	 */
	private void requestCityList() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE010001"));
		params.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		sendRequestWithCallback(params, this, this, "/getHospitalCity_level.do", 1);
	}

	@Override
	public void onSuccess(Integer callBackTag, String result, String controlId) {
		// Only tag 0 carries a reply to parse; -2 and -1 show alerts and -3 is ignored.
		if (-2 == callBackTag) {
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_net_timeout));
		} else if (-1 == callBackTag) {
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_data));
		} else if (-3 == callBackTag) {
		} else if (0 == callBackTag) {
			// The JSON reply is read from controlId, not from result.
			if (!TextUtils.isEmpty(controlId)) {
				try {
					Map<String, Object> map = JsonParser.parse(controlId);
					Map<String, String> head = (Map<String, String>) map.get("head");
					String stat = (String) head.get("stat");
					String msg = (String) head.get("result");
					// The city tree is read only when handleResponse returns false. Any parse or
					// cast failure is printed, and the button keeps its old text.
					boolean exception = appServices.handleResponse(stat, msg, this);
					if (!exception) {
						cityList = (List<Map<String, Object>>) ((Map<String, Object>) map.get("body")).get("cityList");
						if (matchCities(cityList)) {
							locationCityButton.setText(appServices.getLocatedRegionName());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void initViews() {
		// The header is inflated unattached so that loadData can install it as the action bar's
		// custom view; that is why its button and title are looked up in the header and not in the
		// content layout.
		headerView = View.inflate(this.context, R.layout.view_head_default, null);
		leftButton = (Button) headerView.findViewById(R.id.btn_left);
		titleView = (TextView) headerView.findViewById(R.id.tv_title);

		listView = (ListView) findViewById(R.id.lv_region);
		locationCityButton = (Button) findViewById(R.id.btn_location_city);
		locationButton = (ImageView) findViewById(R.id.btn_location);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		// -1 for width and height is MATCH_PARENT, so the header fills the bar.
		actionBar.setCustomView(headerView, new ActionBar.LayoutParams(-1, -1, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		Intent intent = getIntent();
		String cityName = intent.getStringExtra("name");
		String id = intent.getStringExtra("id");
		titleView.setText("城市选择");

		locationCityButton.setText(appServices.getLocatedRegionName());

		// Uses the province entry at appServices.provinceIndex. A missing or empty list_1 shows an
		// alert and leaves the list view without an adapter.
		cityList = (List<Map<String, Object>>) ((Map<String, Object>) appServices.getProvinceList().get(appServices.provinceIndex)).get("list_1");
		if (cityList == null || cityList.size() <= 0) {
			DialogUtils.showAlert(RegionActivity.this, getResources().getString(R.string.exception_data));
		} else {
			adapter = new HospitalResultAdapter(this, cityList);
			listView.setAdapter(adapter);
		}

	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(new RegionCloseClickListener(this));
		locationButton.setOnClickListener(new RegionLocateClickListener(this));
		locationCityButton.setOnClickListener(new RegionConfirmClickListener(this));
		listView.setOnItemClickListener(new RegionItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null result for request 100 is accepted, whatever its result code. The picked
		// name and id are stored in appServices, forwarded to the caller, and the screen closes.
		if (requestCode == 100 && data != null) {
			appServices.setRegionName(data.getExtras().getString("name"));
			appServices.setRegionId(data.getExtras().getString("id"));
			Intent intent = new Intent();
			intent.putExtra("name", data.getExtras().getString("name"));
			intent.putExtra("id", data.getExtras().getString("id"));
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_region_select);
		appServices.activityList.add(this);
		initViews();
		loadData();
		bindListeners();
	}

	/**
	 * 此方法为百度定位回调接口。
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			Log.d("location", "【定位失败】");
			Toast.makeText(this, "【定位失败】", Toast.LENGTH_LONG).show();
		} else if (location.getLocType() == 63 || location.getLocType() == 167 || location.getLocType() == 67
				|| location.getLocType() == 0 || location.getLocType() == 68) {
			// Reached for the five listed location type codes, which are treated the same as a
			// null location.
			Log.d("location", "【定位失败】");
			Toast.makeText(this, "【定位失败】", Toast.LENGTH_LONG).show();
		} else {
			try {
				// Nothing is stored or requested without a province. City and district are
				// optional; when either is missing, the earlier locationCity or locationDistrict
				// stays in place for matchCities. Unlike the province and city, the district is
				// not trimmed.
				if (location.getProvince() != null) {
					String city0 = location.getProvince().trim();
					appServices.setCityName(city0);
					if (location.getCity() != null) {
						String city1 = location.getCity().trim();
						appServices.locationCity = city1;
						if (location.getDistrict() != null) {
							String city2 = location.getDistrict();
							appServices.locationDistrict = city2;
						}
					}
					requestCityList();
				}
			} catch (Exception e) {
				// Any exception here is shown as a toast with its text.
				Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onReceivePoi(BDLocation arg0) {
	}
}
