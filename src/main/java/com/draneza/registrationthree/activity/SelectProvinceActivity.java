/*
 * Lets the user pick a region from a hospital city hierarchy and hands the choice back to the
 * calling activity through setResult. onCreate sets up the views, then loadData either reuses the
 * list cached in appServices.provinceList or calls requestCities, whose reply is handled in
 * onSuccess. loadProvinces sorts the top-level entries by pinyin, gives the adapter matching name
 * and initial arrays, and reorders cities the same way, so a list position indexes cities. The
 * locate button starts a Baidu location fix; onReceiveLocation stores the located city and
 * district and fetches the list again, after which matchLocation searches up to three levels for
 * the matching region.
 */
package com.draneza.registrationthree.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.LocationUtil;
import com.draneza.common.utils.PinyinComparator;
import com.draneza.common.utils.PinyinUtil;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.adapter.ProvinceAdapter;
import com.draneza.registrationthree.callback.Callback;
import com.draneza.registrationthree.view.SeekBar_Right;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class SelectProvinceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BDLocationListener {
	private SeekBar_Right indexBar;
	char[] initials;// 城市名称对应的大写首字母数组，例如，北京的大写首字母为B
	TextView tagText;
    private Button locationCityButton;
    private ImageView locationButton;
	ListView provinceListView;
	private ProvinceAdapter adapter;
	/**
	 * Top-level region maps with name, id, hasNextLv and optional list_1; after sortCities this is
	 * a new list in provinceNames order.
	 */
	private List<Map<String, Object>> cities;
	List<Map<String, Object>> provinceList;
	private String[] cityNames;
	private String[] provinceNames;
	private ActionBar actionBar; 
	private View headView; 
	private Button leftButton;
	private TextView titleView;
	private Context context = this;
	private RelativeLayout relativeLayout; 
	private RelativeLayout normalLayout;
	private TextView failTextView;
	Bundle savedBundle;
	Intent intent;
	/**
	 * Set on the index bar through setOnclikViewRight in initViews.
	 */
	private Callback listener = new SelectProvinceCallback(this);
	
	/**
	 * 展示省份列表
	 */
	private void loadProvinces(List<Map<String, Object>> provinceList2) {
		// 初始化参数
		provinceNames = new String[provinceList2.size()];

		// Names are copied in the list's current order; they become sorted only in sortCities.
		for (int i = 0; i < provinceList2.size(); i++) { // 从map中提取出地市名称
			String str = (String) provinceList2.get(i).get("name");
			provinceNames[i] = str;
		}
		// Allocated before sortCities, which writes one initial per sorted name into it.
		initials = new char[provinceNames.length];
		
		sortCities();// 进行排序
		
		// The sorted list is cached in appServices.provinceList, which lets loadData skip the
		// network request later.
		appServices.setCityList(appServices.provinceList = cities);
		// The adapter's row i shows provinceNames[i] and initials[i], and onItemClick reads the
		// same row from cities.get(i).
		adapter = new ProvinceAdapter(this, provinceNames, initials);
		provinceListView.setAdapter(adapter);
	}

	/**
	 * 地区匹配
	 */
	private boolean matchLocation(List<Map<String, Object>> list) {// 匹配地区
		// flag is set only in the three-level branch; one- and two-level matches return at once.
		boolean flag = false;
		String city = appServices.getCurrentCity();
		String addressCity = appServices.locatedCity;
		String addressDistrict = appServices.locatedDistrict;
		// If the current city, located city or located district is empty, nothing is matched and
		// the selection is left unchanged.
		if(city.equals("") || addressCity.equals("") || addressDistrict.equals("")) return false;
		String temp = "";
		
		// 获取定位城市，匹配城市名称
		for (int i = 0; i < list.size(); i++) {
			String name = (String) list.get(i).get("name");
			String id = (String) list.get(i).get("id");
			// Matching uses containment, so an entry named 北京 matches a current city of 北京市.
			if (city.contains(name)) {
				appServices.setCurrentCityId(id);
				if ("1".equals(list.get(i).get("hasNextLv"))) {// 如果有二级地市
					List<Map<String, Object>> secondCityList = (List<Map<String, Object>>) list
							.get(i).get("list_1");
					for (int j = 0; j < secondCityList.size(); j++) {
						String secondName = (String) secondCityList.get(j).get("name");
						
						// 定位城市与城市相同时用区县名称匹配
						if(addressCity.equals(city)) temp = addressDistrict;
						else temp = addressCity;
						// Example: current and located city both 北京市 with district 朝阳区 make temp
						// 朝阳区, which matches a second-level entry named 朝阳.
						if (temp.contains(secondName)) {
							if ("1".equals(secondCityList.get(j).get("hasNextLv"))) {// 如果有三级地市
								List<Map<String, Object>> thirdCityList = (List<Map<String, Object>>) secondCityList
										.get(j).get("list_2");
								for (int k = 0; k < thirdCityList.size(); k++) {
									String thirdName = (String) thirdCityList.get(k).get("name");
									// Third-level names are always compared with the district,
									// even when temp held the located city.
									if(addressDistrict.contains(thirdName)) {
										String thirdId = (String) thirdCityList.get(k).get("id");
										appServices.setSelectedCityId(thirdId);
										appServices.setSelectedCityName((String) thirdCityList.get(k).get("name"));
										flag = true;
										// break exits only the list_2 loop, so later entries are
										// still checked and a later match overwrites this
										// selection.
										break;
									}	
								}
							} else {
								String secondId = (String) secondCityList.get(j).get("id");
								appServices.setSelectedCityId(secondId);
								appServices.setSelectedCityName((String) secondCityList.get(j).get("name"));
								// A second-level entry with no further level ends the search at
								// the first match.
								return true;
							}
						}
					}
				} else {
					appServices.setSelectedCityId((String) list.get(i).get("id"));
					appServices.setSelectedCityName((String) list.get(i).get("name"));
					return true;
				}
			}
		}
		// false also covers a top-level match with no lower-level match; the current city id set
		// above is kept.
		return flag;
	}
	
	/**
	 * The reply reaches onSuccess with serviceName equal to this path, the only service whose body
	 * onSuccess reads.
	 */
	final void requestCities() {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("txnId", "1PRE010001"));
        params.add(new BasicNameValuePair("bgFlag", "1.1.0"));
        sendRequestWithCallback(params, this, this, "/getHospitalCity_level.do", 1);
    }
	
	@Override
	public void onSuccess(Integer statusCode, String serviceName, String jsonResponse) {
		super.onSuccess(statusCode, serviceName, jsonResponse);
		// -2 hides the list and makes the failure text clickable through
		// SelectProvinceActionListener.
		if (-2 == statusCode) {
			failTextView.setVisibility(View.VISIBLE);
			failTextView.setOnClickListener(new SelectProvinceActionListener(this));
			failTextView.setText("加载失败请点击屏幕重试");
			normalLayout.setVisibility(View.GONE);
		}else if (-1 == statusCode) {
			DialogUtils.showAlert(this,getResources().getString(R.string.exception_data));
			failTextView.setVisibility(View.VISIBLE);
			failTextView.setText("加载失败");
			normalLayout.setVisibility(View.GONE);
		}else if (-3 == statusCode) {
		}else if (0 == statusCode){
			if (!TextUtils.isEmpty(jsonResponse)) {// 返回结果不为空
				try {
				    Map<String, Object> map = JsonParser.parse(jsonResponse);
					Map headMap = (Map) map.get("head");
					String code = (String) headMap.get("stat");
					String message = (String) headMap.get("result");
					// The body is read only when handleResponse returns false.
					if (!appServices.handleResponse(code, message, this)) {
						// 表示成功，取到正文部分
						Map bodyMap = (Map) (map.get("body"));
						failTextView.setVisibility(View.GONE);
						normalLayout.setVisibility(View.VISIBLE);
						
						if ("/getHospitalCity_level.do".equals(serviceName)) {
							// 所有城市的信息
							cities = (List) bodyMap.get("cityList"); //获取城市列表
							if (cities != null) { //加载城市列表
								loadProvinces(cities);
							}
							
							// Runs on the sorted list; this refreshes the location button after a
							// request started by onReceiveLocation.
							if (matchLocation(cities)) {// 定位成功
								locationCityButton.setText(appServices.getLocationCityName());
							}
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
		// loadData and bindListeners use these fields, so onCreate calls this first.
		locationCityButton = (Button)findViewById(R.id.btn_location_city);
		locationButton = (ImageView)findViewById(R.id.btn_location);
		provinceListView = (ListView) findViewById(R.id.lv_province);
		indexBar = (SeekBar_Right)findViewById(R.id.view_right);
		indexBar.setOnclikViewRight(listener);
		tagText = (TextView)findViewById(R.id.text_tag);
		// The title bar is inflated here and attached to the action bar only in loadData.
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
		failTextView = (TextView) findViewById(R.id.tv_shibaixs);
		normalLayout = (RelativeLayout) findViewById(R.id.lay_zhengchang);
	}

	@Override
	public void loadData() {
		leftButton.setBackgroundResource(R.drawable.btn_fanhui_selector);
		RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams)leftButton.getLayoutParams();
        // LayoutParams sizes are in pixels, so the back button is 60 by 60 pixels with a 10-pixel
        // left margin on every screen.
        params.height=60;
        params.width=60;
        params.setMargins(10,0,0,0);
		appServices.activityList.add(this);
		actionBar = getSupportActionBar(); 
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,  
                ActionBar.LayoutParams.FILL_PARENT,  
                Gravity.CENTER)); //设置actionbar的custom view的布局格式，和custom view相同，居中  
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        titleView.setText("城市选择");
		
        locationCityButton.setText(appServices.getLocationCityName());
    	// A non-empty cache skips the request; sortCities then empties that cached list object and
    	// stores the rebuilt one.
    	if (appServices.provinceList.size() > 0) {
    		cities = appServices.provinceList;
    		loadProvinces(cities);
		} else {
			requestCities();			
		}
	}

	@Override
	public void bindListeners() {
        locationCityButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
		provinceListView.setOnItemClickListener(this);
		// The back button goes to SelectProvinceCloseListener, not onClick.
		leftButton.setOnClickListener(new SelectProvinceCloseListener(this));
	}

	/**
	 * 把省份按首字母排序
	 */
	public void sortCities() {
		Arrays.sort(provinceNames, new PinyinComparator());
		for (int j = 0; j < provinceNames.length; j++) {
			initials[j] = PinyinUtil.toPinyinInitials(provinceNames[j]).charAt(0);
			// These three names always get 'C', whatever toPinyinInitials returns for them.
			if(provinceNames[j].equals("重庆") || provinceNames[j].equals("长春") || provinceNames[j].equals("长沙")) initials[j] = 'C';
		}
		List<Map<String, Object>> cities2 = new ArrayList<Map<String, Object>>();
		// Each sorted name picks the first map with that name, so if two entries shared a name,
		// the first one would be added twice.
		for (int j = 0; j < provinceNames.length; j++) {
			for (int i = 0; i < cities.size(); i++) {
				if (cities.get(i).get("name").equals(provinceNames[j])) {
					cities2.add(cities.get(i));
					break;
				}
			}
		}
		this.cities.clear();
		this.cities = cities2;
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 50 is the RegionActivity launch; a result without data leaves this screen
        // open.
        if (requestCode == 50 && data != null) {
        	appServices.setRegionName(data.getExtras().getString("name"));
        	appServices.setSelectedCityId(data.getExtras().getString("id"));
        	Intent intent = new Intent();
            intent.putExtra("name", data.getExtras().getString("name"));
        	intent.putExtra("id", data.getExtras().getString("id"));
            setResult(Activity.RESULT_OK, intent);
		    finish();        	
        }
    }

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.btn_location_city:
			// Result code 100 returns the stored location; 20 marks a direct list choice and
			// RESULT_OK marks a RegionActivity choice.
			String locationCity = appServices.getLocationCityName();
			String locationId = appServices.getLocationCityId();
			Intent intent = new Intent();
            intent.putExtra("name", locationCity);
        	intent.putExtra("id", locationId);
            this.setResult(100, intent);
			finish();
			break;
		case R.id.btn_location:
			// The fix arrives later in onReceiveLocation, because this activity is passed as the
			// listener.
			LocationUtil.startLocation(getApplicationContext(), this);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_city_select);
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position indexes cities, because the adapter was built in the same sorted
		// order.
		appServices.selectedPosition = appServices.provinceIndex = position;
		Intent intent = new Intent();
		
		// 1 opens RegionActivity and 0 finishes here; any other value only records the position.
		if ("1".equals(cities.get(position).get("hasNextLv"))) {
			intent.setClass(SelectProvinceActivity.this,
					RegionActivity.class);
			appServices.setCurrentCityId(cities.get(position).get("id") + "");
            intent.putExtra("name", cities.get(position).get("name") + ""); //取到二级地市
        	intent.putExtra("id", cities.get(position).get("id") + "");
        	startActivityForResult(intent,50);
		} else if ("0".equals(cities.get(position).get("hasNextLv"))) {
			String pName = (String) (cities.get(position).get("name"));
			String pId = (String) (cities.get(position).get("id"));
			appServices.setCurrentCityId(cities.get(position).get("id") + "");
			appServices.setCurrentCity(cities.get(position).get("name") + "");
			intent = this.getIntent();
			appServices.setSelectedCityId(pId);
			appServices.setSelectedCityName(pName);
				intent = new Intent();
				intent.putExtra("name", pName);
				intent.putExtra("id", pId);
	            setResult(20, intent);
	            // The chosen hospital is cleared before returning a province-level choice.
	            appServices.hospitalInfo.clear();
			    finish();
		}
	}

	@Override
    public void onReceiveLocation(BDLocation location) {
        // A null location is shown as a failure, and appServices is left unchanged.
        if (location == null) {
            Log.d("location", "【定位失败】");
            Toast.makeText(SelectProvinceActivity.this, "【定位失败】", Toast.LENGTH_LONG).show();
            return;
        }
        // These location types count as failure; any other type is read as a fix.
        if (location.getLocType() == BDLocation.TypeNetWorkException || location.getLocType() == BDLocation.TypeServerError
        		|| location.getLocType() == 67 || location.getLocType() == 0 || location.getLocType() == BDLocation.TypeOffLineLocationNetworkFail) {
            Log.d("location", "【定位失败】");
            Toast.makeText(SelectProvinceActivity.this, "【定位失败】", Toast.LENGTH_LONG).show();
      }else{
          try {
              // A fix without a province is ignored, and the list is not fetched again.
              if (null != location.getProvince()) {
            	  String appCity = location.getCity().trim();
            	  appServices.setCurrentCity(appCity);
	              if (null != location.getCity()) {
	            	  String appServicesCity = location.getCity().trim();
					  appServices.locatedCity = appServices.locationCity = appServicesCity;
				      if (null != location.getDistrict()) {
				    	   String appServicesDistrict = location.getDistrict();
				    	   appServices.locatedDistrict = appServices.locationDistrict = appServicesDistrict;
				      }
	              }
		          // The list is fetched again even if it is cached, so onSuccess runs
		          // matchLocation with the new location.
		          requestCities();
              }
          } catch (Exception e) {
        	  Toast.makeText(SelectProvinceActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
          }
      }
    }

    /**
     * Location POI results are ignored.
     */
    @Override
    public void onReceivePoi(BDLocation location) {
    }
}
