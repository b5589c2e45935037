/*
 * Country picker whose result goes back to the calling screen. loadData turns
 * CountryCodes.nameByCode into one ContentValues per code, with the code, the name and a sort key
 * taken from the name's first letter. It sorts them with NationalSortComparator and puts seven
 * fixed entries, all keyed "#", in front. LetterIndexAdapter shows the rows and supplies the
 * letter-to-position map. MyLetterListView receives that map with the list view, two overlay text
 * views and the window manager. The overlays are added to the window manager in loadData and
 * removed in onDestroy. Tapping a row returns its name and code with result code 500 and finishes.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.utils.CountryCodes;
import com.draneza.common.view.MyLetterListView;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.beijing.adapter.LetterIndexAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class BJNationalActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private final static String TAG = BJNationalActivity.class.getSimpleName();

	/**
	 * These three keys are used inside every row's ContentValues; the first two also name the
	 * extras of the result intent.
	 */
	public static final String KEY_CONTACT_ID = "contact_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_SORT_KEY = "sort_key";

	private Context context = this;

	private ListView listView;
	private LetterIndexAdapter adapter;
	private View headView;
	private Button backButton;
	private TextView titleView;
	private ActionBar actionBar;

	MyLetterListView letterListView;
	private TextView centerOverlay;
	TextView nameOverlay;

	List<ContentValues> contactList = new ArrayList<ContentValues>();

	// 首字母的位置
	private HashMap<String, Integer> letterPositions;
	// 屏幕管理器
	private WindowManager windowManager;

	Handler handler = new Handler();
	NationalHideLetterRunnable hideOverlayTask = new NationalHideLetterRunnable(
			this);
	int selectedIndex = 0;
	float touchDownX = 0, touchDownY = 0;
	int firstVisible = 0, lastVisible = 0;

	/**
	 * Non-empty input gives one character, or "#" for null or empty text. A Latin first character
	 * is upper-cased, so "abc" gives "A". Any other first character is looked up with pinyin4j,
	 * and the first letter of its first reading is used exactly as returned; for example 中, read
	 * "zhong1", gives "z".
	 */
	private String firstLetter(String str) {
		// Only the single first character is tested against this pattern, so one Latin letter is
		// enough to match.
		Pattern p = Pattern.compile("^[A-Za-z]+$");
		char c = 0;
		String result = "";

		if (str != null && str.length() > 0) {
			c = str.charAt(0);
			if (p.matcher(c + "").matches()) {
				result = (c + "").toUpperCase();
			} else {
				String[] pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c);
				result = (pinyin[0].charAt(0)) + "";
			}
		} else {
			result = "#";
		}
		return result;
	}

	// 热门国家地区区别
	private List<ContentValues> buildHotCountries() {
		List<ContentValues> hotCountries = new ArrayList<ContentValues>();

		ContentValues CN = new ContentValues();
		CN.put(KEY_CONTACT_ID, "CN");
		CN.put(KEY_NAME, "中国");
		CN.put(KEY_SORT_KEY, "#");
		hotCountries.add(CN);

		ContentValues CT = new ContentValues();
		CT.put(KEY_CONTACT_ID, "CT");
		CT.put(KEY_NAME, "中国台湾");
		CT.put(KEY_SORT_KEY, "#");
		hotCountries.add(CT);

		ContentValues MC = new ContentValues();
		MC.put(KEY_CONTACT_ID, "MO");
		MC.put(KEY_NAME, "澳门");
		MC.put(KEY_SORT_KEY, "#");
		hotCountries.add(MC);

		ContentValues HK = new ContentValues();
		HK.put(KEY_CONTACT_ID, "HK");
		HK.put(KEY_NAME, "香港");
		HK.put(KEY_SORT_KEY, "#");
		hotCountries.add(HK);

		ContentValues US = new ContentValues();
		US.put(KEY_CONTACT_ID, "US");
		US.put(KEY_NAME, "美国");
		US.put(KEY_SORT_KEY, "#");
		hotCountries.add(US);

		ContentValues GB = new ContentValues();
		GB.put(KEY_CONTACT_ID, "GB");
		GB.put(KEY_NAME, "英国");
		GB.put(KEY_SORT_KEY, "#");
		hotCountries.add(GB);

		ContentValues JP = new ContentValues();
		JP.put(KEY_CONTACT_ID, "JP");
		JP.put(KEY_NAME, "日本");
		JP.put(KEY_SORT_KEY, "#");
		hotCountries.add(JP);

		return hotCountries;
	}

	/**
	 * 加中心显示的overlay
	 */
	private void addCenterOverlay() {
		// The overlay goes into the window manager, not the activity layout. With
		// FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE, touches pass through to the list underneath.
		// It starts INVISIBLE and is shown only when the letter bar uses it.
		centerOverlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		centerOverlay.setVisibility(View.INVISIBLE);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(centerOverlay, lp);
	}

	/**
	 * This second overlay is set up the same way as the centre one, from R.layout.overlay_name,
	 * and is also removed in onDestroy.
	 */
	private void addNameOverlay() {
		nameOverlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay_name, null);
		nameOverlay.setVisibility(View.INVISIBLE);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(nameOverlay, lp);
	}

	@Override
	public void initViews() {
		listView = (ListView) findViewById(R.id.lv_national);
		letterListView = (MyLetterListView) findViewById(R.id.lv_letter);

		headView = View.inflate(context, R.layout.view_head_default, null);

		this.backButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		View offview = headView;
		actionBar.setCustomView(offview, new ActionBar.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		titleView.setText("国籍选择");

		// windowManager must be fetched before the two overlay methods below, since both call
		// addView on it.
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);

		addCenterOverlay();
		addNameOverlay();

		Map<String, String> countries = CountryCodes.nameByCode;
		List<ContentValues> contacts = new ArrayList<ContentValues>();

		Iterator<String> iter = countries.keySet().iterator();
		String key = null;
		// Each country code becomes one row; sort keys come from the display name, not from the
		// code.
		while (iter.hasNext()) {
			key = iter.next();
			ContentValues country = new ContentValues();
			country.put(KEY_CONTACT_ID, key);
			country.put(KEY_NAME, countries.get(key));
			country.put(KEY_SORT_KEY, firstLetter(countries.get(key)));
			contacts.add(country);
		}
		// Sorting happens before the fixed entries are inserted at index 0, so they are excluded
		// from sorting and shift every sorted row down by seven.
		Collections.sort(contacts, new NationalSortComparator(this));
		contacts.addAll(0, buildHotCountries());
		adapter = new LetterIndexAdapter(context, contacts);
		listView.setAdapter(adapter);

		// 获得首字母的位置
		letterPositions = adapter.getLetterIndex();
		// 设置相关参数给自定义的控件（方便其内部处理）
		letterListView.setListView(listView);
		letterListView.setOverlays(centerOverlay, nameOverlay);
		letterListView.setHashMap(letterPositions);
		letterListView.setWindowManager(windowManager);
	}

	@Override
	public void bindListeners() {
		listView.setOnScrollListener(new NationalScrollListener(this));
		listView.setOnItemClickListener(this);
		backButton.setOnClickListener(new NationalBackListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bj_national);

		initViews();
		loadData();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Views added with addView stay attached to the window manager, so both overlays are
		// removed here to match the two addView calls in loadData.
		windowManager.removeView(centerOverlay);// 移除居中显示的overlay
		windowManager.removeView(nameOverlay);// 移除显示名称的overlay
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position maps straight to an adapter item because no header or footer views are
		// added to the list.
		ContentValues cv = (ContentValues) adapter.getItem(position);

		Intent intent = new Intent();

		intent.putExtra(KEY_NAME, cv.getAsString(KEY_NAME));
		intent.putExtra(KEY_CONTACT_ID, cv.getAsString(KEY_CONTACT_ID));

		// The caller reads the KEY_NAME and KEY_CONTACT_ID extras when it gets result code 500.
		this.setResult(500, intent);
		finish();
	}

}
