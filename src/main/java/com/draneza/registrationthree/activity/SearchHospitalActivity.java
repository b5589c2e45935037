/*
 * Searches the hospital list held in appServices by name and keeps a search history in private
 * preferences. The history is one string under key "name" of preferences "test", with each query
 * followed by "#". loadData shows the history when the screen opens, and performSearch appends any
 * query not yet stored. A search keeps hospitals whose hospitalName contains the query. It shows
 * them and hides the history, or shows a toast when nothing matches. Opening a chosen hospital
 * goes through openSelectedHospital and ListHospitalActivity.
 */
package com.draneza.registrationthree.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.draneza.common.BaseActivity;
import com.draneza.common.utils.DeviceUtil;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.adapter.CityAdapter;
import com.draneza.registrationthree.adapter.HospitalListAdapter;
import com.draneza.registrationthree.util.KeywordRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SearchHospitalActivity extends BaseActivity implements View.OnClickListener {

	private Button backButton;
	private Button searchButton;
	// 历史数据
	ListView keywordList;
	// 结果数据
	private ListView resultList;

	List<Map<String, Object>> hospitalList;

	private KeywordRepository keywordRepository;
	EditText searchInput;
	private Context context = this;

	private HospitalListAdapter hospitalAdapter;
	private ArrayAdapter<String> historyAdapter;
	List<String> cityNames;

	private CityAdapter cityAdapter;
	Button historyButton;

	ImageView clearButton;
	/**
	 * performSearch sets this to whether the query is already in the stored history; the history
	 * is only appended when it is false.
	 */
	boolean hasMatch = false;
	/**
	 * historyRaw split at "#". An empty history splits to a single empty string, and a trailing
	 * "#" adds no empty item.
	 */
	private String[] historyItems;
	private String historyRaw;

	@Override
	public void onSuccess(Integer callBackTag, String result, String controlId) {
	}

	private void showResults(List<Map<String, Object>> rs) {
		hospitalAdapter = new HospitalListAdapter(this, rs);
		resultList.setAdapter(hospitalAdapter);
	}

	/**
	 * 获取年
	 */
	public static String getCurrentYear() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		return sdf.format(date);
	}

	/**
	 * Rereads the history from preferences, so the duplicate check uses the stored string and not
	 * the array loaded earlier. For example, stored "a#b#" with query "c" saves "a#b#c#", while
	 * query "a" saves nothing.
	 */
	private void performSearch() {
		SharedPreferences pres = getSharedPreferences("test", MODE_PRIVATE);
		String s = searchInput.getText() + "";
		historyRaw = pres.getString("name", "");
		historyItems = historyRaw.split("#");
		hasMatch = false;
		for (int i = 0; i < historyItems.length; i++) {
			if (historyItems[i].equals(s)) {
				hasMatch = true;
				break;
			}
		}
		if (!hasMatch) {
			SharedPreferences.Editor editor = pres.edit();
			editor.putString("name", historyRaw + s + "#");
			editor.commit();
		}
		hospitalList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < appServices.getHospitalList().size(); i++) {
			// The match is a case-sensitive substring test. A missing hospitalName is compared as
			// the text "null".
			if (("" + ((Map) appServices.getHospitalList().get(i)).get("hospitalName")).contains("" + searchInput.getText())) {
				hospitalList.add((Map<String, Object>) appServices.getHospitalList().get(i));
			}
		}
		showResults(hospitalList);
		// With no results, the old rows are cleared, the history list stays visible and a toast is
		// shown.
		if (hospitalList.size() <= 0) {
			Toast.makeText(this, "未搜索到医院", Toast.LENGTH_SHORT).show();
		} else {
			keywordList.setVisibility(View.GONE);
			resultList.setVisibility(View.VISIBLE);
			searchButton.setClickable(true);
		}
	}

	@Override
	public void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		searchButton = (Button) findViewById(R.id.btn_search);
		keywordList = (ListView) findViewById(R.id.lv_Keyword_list);
		resultList = (ListView) findViewById(R.id.lv_result);
		searchInput = (EditText) findViewById(R.id.edt_seach_name);
		clearButton = (ImageView) findViewById(R.id.img_qingchu);
		historyButton = (Button) findViewById(R.id.btn);
	}

	@Override
	public void loadData() {
		appServices.activityList.add(this);
		SharedPreferences pres = getSharedPreferences("test", MODE_PRIVATE);
		historyRaw = pres.getString("name", "");
		historyItems = historyRaw.split("#");
		// An empty stored string splits to [""], so the first item is checked as well as the
		// length.
		if (historyItems.length > 0 && !"".equals(historyItems[0])) {
			keywordList.setVisibility(View.VISIBLE);
			historyButton.setVisibility(View.VISIBLE);
		} else {
			keywordList.setVisibility(View.GONE);
			historyButton.setVisibility(View.GONE);
		}
		// Fewer than 10 items are shown in stored order, oldest first. With exactly 10 items
		// neither branch runs, so no adapter is attached.
		if (historyItems.length < 10) {
			for (int i = 0; i < historyItems.length; i++) {
				if (historyItems[i].equals(historyRaw)) {
					break;
				}
			}
			if (historyAdapter == null) {
				historyAdapter = new ArrayAdapter<String>(context, R.layout.item3_city_id, historyItems);
				keywordList.setAdapter(historyAdapter);
			} else {
				historyAdapter.notify();
			}
		} else if (historyItems.length > 10) {
			// 只显示最近的 10 条，按倒序排列
			String[] hasitemArray = new String[10];
			// With 12 items i0..i11, j runs from 12 down to 3 and fills slots 0..9 with i11 down
			// to i2, so the newest item comes first.
			for (int j = historyItems.length; j > historyItems.length - 10; j--) {
				hasitemArray[historyItems.length - j] = historyItems[j - 1];
			}
			if (historyAdapter == null) {
				historyAdapter = new ArrayAdapter<String>(context, R.layout.item3_city_id, hasitemArray);
				keywordList.setAdapter(historyAdapter);
			} else {
				historyAdapter.notify();
			}
		}
	}

	@Override
	public void bindListeners() {
		// 监听搜索框内的文字变化
		searchInput.addTextChangedListener(new SearchHospitalTextWatcher(this));
		// 退出页面
		backButton.setOnClickListener(this);
		// 搜索按钮执行的操作
		searchButton.setOnClickListener(this);
		// 历史搜索项点击事件
		keywordList.setOnItemClickListener(new SearchHospitalSuggestionClickListener(this));
		// 搜索结果点击事件
		resultList.setOnItemClickListener(new SearchHospitalCityClickListener(this));
		// 历史记录按钮
		historyButton.setOnClickListener(new SearchHospitalClearListener(this));
		// 清除按钮
		clearButton.setOnClickListener(new SearchClearClickListener(this));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 退出页面
		case R.id.btn_back:
			finish();
			break;
		// 搜索按钮执行的操作
		case R.id.btn_search:
			// 隐藏软键盘
			DeviceUtil.hideKeyboard(this, null);
			String ss = searchInput.getText() + "";
			// ss is never null after concatenation, so only the empty check matters. performSearch
			// resets hasMatch and rereads the history, so this loop does not decide whether the
			// query is saved.
			if (ss != null && !ss.equals("")) {
				for (int i = 0; i < historyItems.length; i++) {
					if (historyItems[i].equals(ss)) {
						hasMatch = true;
						break;
					}
				}
				searchButton.setClickable(true);
				performSearch();
			} else {
				// A duration of 1 is the value of Toast.LENGTH_LONG.
				Toast.makeText(SearchHospitalActivity.this, "搜索内容不能为空", 1).show();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1L);
		setContentView(R.layout.activity3_search_hospital);
		initViews();
		loadData();
		bindListeners();
	}

	/** Hands the hospital back through the hospital list this search was opened from. */
	void openSelectedHospital() {
		// Each ListHospitalActivity in the shared activity list is called first; then openHospital
		// runs with appServices.selectedHospital.
		for (Object list : appServices.activityList.toArray()) if (list instanceof ListHospitalActivity) ((ListHospitalActivity) list).openSelectedHospital();
		ListHospitalActivity.openHospital(this, appServices.selectedHospital);
	}
}
