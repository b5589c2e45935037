/*
 * Shows two hospital lists for the user to pick from. The upper list holds up to ten recently used
 * hospitals, read from the local "hospital" table for the logged-in user. The lower list holds all
 * hospitals for the current city, taken from appServices' cached list or fetched from the server
 * when that list is empty. Picking a row stores it in appServices and returns its fields to the
 * caller with result code 100. Picking a region starts SelectProvinceActivity and refetches the
 * list when that returns. onCreate must run initViews before loadData, because loadData writes
 * into the views that initViews finds.
 */
package com.draneza.registrationthree.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draneza.common.BaseActivity;
import com.draneza.common.database.DbSingleton;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.view.MyListView;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.adapter.HospitalListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取医院列表
 */
public class ListHospitalActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private Button btnBack, btnRight;
	private TextView titleView, areaView;
	private MyListView registeredListView, allHospitalListView;
	private ScrollView scrollView;

	private HospitalListAdapter registeredHospitalAdapter, allHospitalAdapter;
	/**
	 * When appServices already holds a list, allHospitals is that same instance, so clearing it
	 * through appServices (as the back button does) also empties this field; registeredHospitals
	 * is filled in place because registeredHospitalAdapter is bound to it.
	 */
	private List<Map<String, Object>> allHospitals, registeredHospitals;

	private View pagingFooter;
	private TextView countLabel1, countLabel2;
	/**
	 * Raw hospital JSON strings for the current user, newest row first, as returned by
	 * getCachedHospitalJson.
	 */
	private String[] cachedHospitalJson;
	private Intent resultIntent;
	
	private TextView failureView;

	/**
	 * Returns null when there is no user id, no matching rows, or any exception; otherwise one
	 * string per row in _id descending order. For example, rows with _id 5, 7 and 9 give the JSON
	 * of 9, then 7, then 5. The finally block closes both the cursor and the DbSingleton on every
	 * path.
	 */
	public String[] getCachedHospitalJson() {
		String[] hospitalJsons;

		String userId = appServices.getUserId();
		if (userId == null || "".equals(userId)) {
			return null;
		}
		DbSingleton dbSingleton = DbSingleton
				.getInstance(ListHospitalActivity.this);
		Cursor cursor = null;
		try {
			cursor = dbSingleton.query("hospital", new String[] { "userId",
					"hospitalJSON" }, " userId=? ", new String[] { userId },
					null, null, " _id desc");
			if (cursor != null && cursor.getCount() > 0) {
				hospitalJsons = new String[cursor.getCount()];
				cursor.moveToFirst();
				for (int i = 0; i < hospitalJsons.length; i++) {
					hospitalJsons[i] = cursor.getString(cursor
							.getColumnIndex("hospitalJSON"));
					cursor.moveToNext();
				}
			} else {
				hospitalJsons = null;
			}

		} catch (Exception e) {
			hospitalJsons = null;
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			dbSingleton.close();
		}

		return hospitalJsons;
	}

	/**
	 * 注意，这里显示医院的顺序是 hospital 表中按登录用户的 userId 查询、按 _id desc 排序的顺序，最多显示10条。
	 */
	private void loadRegisteredHospitals() {
		// With no user, or no cached rows, it returns before clearing, so earlier rows and the
		// count labels stay as they were.
		if(appServices.getUserId()==null || "".equals(appServices.getUserId())){
			return;
		}
		cachedHospitalJson = getCachedHospitalJson();
		if (cachedHospitalJson == null || cachedHospitalJson.length == 0) {
			return;
		}
		// The count labels become visible only once at least one cached row exists.
		countLabel1.setVisibility(View.VISIBLE);
		countLabel2.setVisibility(View.VISIBLE);
		// Clearing first matters because this runs from both loadData and onResume at start-up;
		// without the clear, every row would appear twice.
		registeredHospitals.clear();

		// Caps the list at ten entries. With 14 cached rows, count is 10 and the ten newest rows
		// are shown.
		int count = cachedHospitalJson.length >= 10 ? 10
				: cachedHospitalJson.length;
		for (int i = 0; i < count; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			try {
				JSONObject jsonObject = new JSONObject(cachedHospitalJson[i]);
				if (jsonObject.has("abetMode")) {
					map.put("abetMode", jsonObject.get("abetMode"));
				}
				if (jsonObject.has("addr")) {
					map.put("addr", jsonObject.get("addr"));
				}
				if (jsonObject.has("agentCode")) {
					map.put("agentCode", jsonObject.get("agentCode"));
				}
				if (jsonObject.has("csp")) {
					map.put("csp", jsonObject.get("csp"));
				}
				if (jsonObject.has("flag")) {
					map.put("flag", jsonObject.get("flag"));
				}
				if (jsonObject.has("hospitalId")) {
					map.put("hospitalId", jsonObject.get("hospitalId"));
				}
				if (jsonObject.has("hospitalName")) {
					map.put("hospitalName", jsonObject.get("hospitalName"));
				}
				if (jsonObject.has("isEnsureCard")) {
					map.put("isEnsureCard", jsonObject.get("isEnsureCard"));
				}
				if (jsonObject.has("isPayFashion")) {
					map.put("isPayFashion", jsonObject.get("isPayFashion"));
				}
				if (jsonObject.has("isRegFee")) {
					map.put("isRegFee", jsonObject.get("isRegFee"));
				}
				if (jsonObject.has("telephone")) {
					map.put("telephone", jsonObject.get("telephone"));
				}
				if (jsonObject.has("txnCode")) {
					map.put("txnCode", jsonObject.get("txnCode"));
				}
				if (jsonObject.has("version")) {
					map.put("version", jsonObject.get("version"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A row whose JSON fails to parse still adds a map holding only the keys copied before
			// the failure. This keeps list positions matched to the cached array.
			registeredHospitals.add(map);
		}
		registeredHospitalAdapter.notifyDataSetChanged();
	}

	@Override
	public void initViews() {
		titleView = (TextView) this.findViewById(R.id.title);
		areaView = (TextView) this.findViewById(R.id.tv_diqu);
		btnBack = (Button) this.findViewById(R.id.btn_left);
		btnRight = (Button) this.findViewById(R.id.btn_right);
		registeredListView = (MyListView) this.findViewById(R.id.lv_registrlist);
		scrollView = (ScrollView) this.findViewById(R.id.scroll);
		allHospitalListView = (MyListView) this.findViewById(R.id.lv_alllist);

		pagingFooter = LayoutInflater.from(this).inflate(
				R.layout.item3_paging_add, null);
		// The paging footer is attached here but kept hidden; nothing in this activity shows it.
		allHospitalListView.addFooterView(pagingFooter);
		pagingFooter.setVisibility(View.GONE);

		countLabel1 = (TextView) this.findViewById(R.id.textView1);
		countLabel2 = (TextView) this.findViewById(R.id.textView2);
		failureView=(TextView)this.findViewById(R.id.tv_shibaixs);
	}

	@Override
	public void loadData() {

		btnBack.setBackgroundResource(R.drawable.btn_fanhui_selector);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnBack
				.getLayoutParams();
		// The back button is resized to 60 by 60 with a left margin of 10, all in raw pixels.
		lp.height = 60;
		lp.width = 60;
		lp.setMargins(10, 0, 0, 0);
		scrollView.setScrollY(0);
		titleView.setText("预约医院·");

		if (appServices.getCityName() != null)
			areaView.setText(appServices.getCityName() + "▽");
		else {
			areaView.setText("请选择地区▽");
		}
		appServices.activityList.add(this);
		//当前医院列表不为空
		if (appServices.getHospitalList().size() > 0) {
			allHospitals = appServices.getHospitalList();
			showHospitalList(allHospitals);
		}else{//当前医院列表为空时，从网络加载列表
			allHospitals = new ArrayList<Map<String,Object>>();
			requestHospitalList();
		}

		registeredHospitals = new ArrayList<Map<String, Object>>();
		registeredHospitalAdapter = new HospitalListAdapter(this,
				registeredHospitals);
		registeredListView.setAdapter(registeredHospitalAdapter);
		loadRegisteredHospitals();
	}

	@Override
	public void bindListeners() {
		titleView.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		registeredListView.setOnItemClickListener(this);
		allHospitalListView.setOnItemClickListener(this);
		areaView.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_hospital_select);
		ScrollView scrollView = new ScrollView(this);
		scrollView.setScrollY(0);
		initViews();
		loadData();
		bindListeners();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// Emptying the shared list makes the next opening of this screen fetch from the server
			// again instead of reusing the old city's hospitals.
			appServices.getHospitalList().clear();
			finish();
			break;
		case R.id.btn_right:// 搜索医院
			startActivity(new Intent(ListHospitalActivity.this,
					SearchHospitalActivity.class));
			break;
		case R.id.tv_diqu:// 选择区域
			Intent intent = new Intent(ListHospitalActivity.this,
					SelectProvinceActivity.class);
			// The result comes back in onActivityResult, which handles it the same way for any
			// request code.
			startActivityForResult(intent, 200);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == R.id.lv_registrlist) {
			// Positions in the recent list index registeredHospitals and leave the stored list
			// indexes untouched. Positions in the full list are written to all three index fields
			// in appServices.
			appServices.selectedHospital = appServices.hospitalInfo = registeredHospitals.get(position);
			openSelectedHospital();
		} else if (parent.getId() == R.id.lv_alllist) {
			appServices.selectedHospitalPosition = appServices.hospitalIndex = appServices.currentHospitalKey = position;
			appServices.selectedHospital = appServices.hospitalInfo = allHospitals.get(position);
			openSelectedHospital();
		}
	}

	final void requestHospitalList() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The city name is sent under the hospitalName key. The reply is delivered to onSuccess.
		params.add(new BasicNameValuePair("txnId", "1PRE010002"));
		params.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		params.add(new BasicNameValuePair("cityCode", appServices.getCityCode()));
		params.add(new BasicNameValuePair("hospitalName", appServices.getCityName()));
		sendRequestWithCallback(params, ListHospitalActivity.this,
				ListHospitalActivity.this, "/getCityHospitals_new.do", 1);
	}

	@Override
	public void onSuccess(Integer responseId, String url, String response) {
		super.onSuccess(responseId, url, response);
		// Negative ids hide the lists and show failureView. The two retry listeners differ only in
		// their class; an id of -3 changes nothing.
		if(-2 == responseId){
			scrollView.setVisibility(View.GONE);
			failureView.setVisibility(View.VISIBLE);
			failureView.setText("请求失败，请稍后重试");
			failureView.setOnClickListener(new ListHospitalClickListener(ListHospitalActivity.this));
		}else if (-1 == responseId) {//请求失败
			scrollView.setVisibility(View.GONE);
			failureView.setVisibility(View.VISIBLE);
			failureView.setText("请求失败，请稍后重试");
			failureView.setOnClickListener(new ListHospitalRetryClickListener(ListHospitalActivity.this));
		}else if(-3 == responseId){ 
		}else if (0 == responseId) {// 成功
			if (TextUtils.isEmpty(response)) {
				return;
			}
			try {
				Map<String, Object> responseMap = JsonParser.parse(response);
				@SuppressWarnings("unchecked")
				Map<String, Object> head = (Map<String, Object>) responseMap
						.get("head");
				String stat = (String) head.get("stat");
				String result = (String) head.get("result");
				// Stats "99", "50" and "98" each show the server's result text followed by a retry
				// hint, then stop.
				if("99".equals(stat)){
					scrollView.setVisibility(View.GONE);//隐藏scrollView
					failureView.setVisibility(View.VISIBLE);//显示failureView
					failureView.setText(result+"，请稍后重试");
					return;
				}else if("50".equals(stat)){
					scrollView.setVisibility(View.GONE);//隐藏scrollView
					failureView.setVisibility(View.VISIBLE);//显示failureView
					failureView.setText(result+"，请稍后重试");
					return;
				}else if("98".equals(stat)){
					scrollView.setVisibility(View.GONE);//隐藏scrollView
					failureView.setVisibility(View.VISIBLE);//显示failureView
					failureView.setText(result+"，请稍后重试");
					return;
				}else{
					@SuppressWarnings("unchecked")
					Map<String, Object> body = (Map<String, Object>) responseMap
					.get("body");

					// Any other stat is taken as success. hospList is stored in appServices, so
					// later openings of this screen skip the request.
					appServices.setHospitalList(allHospitals = (List<Map<String, Object>>) body.get("hospList"));
					if(allHospitals.size()>0){
						scrollView.setVisibility(View.VISIBLE);
						failureView.setVisibility(View.GONE);
						showHospitalList(allHospitals);
					}else{
						scrollView.setVisibility(View.GONE);//隐藏scrollView
						failureView.setVisibility(View.VISIBLE);//显示failureView
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}

	/**
	 * Binds a new adapter to the given list every time it is called, whether or not one already
	 * exists.
	 */
	public void showHospitalList(List<Map<String, Object>> allHospitals) {
		if (allHospitalAdapter == null) {
			allHospitalAdapter = new HospitalListAdapter(this, allHospitals);
			allHospitalListView.setAdapter(allHospitalAdapter);
		} else {
			allHospitalAdapter = new HospitalListAdapter(this, allHospitals);
			allHospitalListView.setAdapter(allHospitalAdapter);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A null data (for example, the region picker was closed without a choice) skips the city
		// update, but the list is still reset and requested again for the current city.
		if(data != null){
			appServices.setCityName(data.getExtras().getString("name"));
			appServices.setCityCode(data.getExtras().getString("id"));
			appServices.currentCityName = appServices.selectedCityName = data.getExtras().getString("name");
			appServices.setAreaName(data.getExtras().getString("name"));
		}
		super.onActivityResult(requestCode, resultCode, data);
		areaView.setText(appServices.getAreaName() + "▽");
		// Dropping the adapter reference leaves the old rows on screen until showHospitalList
		// binds a new adapter for the new response.
		allHospitalAdapter = null;
		requestHospitalList();
	}
	@Override
	protected void onResume() {
		// Reloads the recent list each time the screen comes back to the front, for example after
		// SearchHospitalActivity, and scrolls back to the top.
		loadRegisteredHospitals();
		scrollView.setScrollY(0);
		super.onResume();
	}

	void openSelectedHospital() {
		openHospital(this, appServices.selectedHospital);
	}

	/** Returns the hospital to the caller under the keys AddNewpronActivity.onActivityResult reads. */
	static void openHospital(BaseActivity activity, Map<String, Object> hospital) {
		Intent intent = new Intent();
		intent.putExtra("Hospitalname", (String) hospital.get("hospitalName"));
		intent.putExtra("hospitalId", (String) hospital.get("hospitalId"));
		intent.putExtra("csp", (String) hospital.get("csp"));
		intent.putExtra("flag", (String) hospital.get("flag"));
		intent.putExtra("version", (String) hospital.get("version"));
		intent.putExtra("abetMode", (String) hospital.get("abetMode"));
		// Only the six keys above are passed back; the caller receives result code 100 and this
		// activity closes.
		activity.setResult(100, intent);
		activity.finish();
	}
}
