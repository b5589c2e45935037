/*
 * Drives the main screen through city and hospital choice under Robolectric and checks what it
 * shows afterwards. Each test starts the app at a province, city and district, then clicks through
 * the province, region and district screens. The tests hand each child screen's result back to its
 * parent themselves, innermost first. Checks read the selected city text, the stored city code,
 * the visible hospital panel and the requests the backend recorded. regionScreen keeps the
 * province screen and its launch intents in fields so later steps of the same test can return
 * results along that path.
 */
package com.draneza.registrationthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.registrationthree.activity.ListHospitalActivity;
import com.draneza.registrationthree.activity.RegionActivity;
import com.draneza.registrationthree.activity.RegionsecondActivity;
import com.draneza.registrationthree.activity.SearchHospitalActivity;
import com.draneza.registrationthree.activity.SelectProvinceActivity;
import com.draneza.registrationthree.activity.UserActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Choosing the city and the hospital, searching hospitals and reading the user notice, from the main screen. */
public class CityHospitalTest extends AppTestBase {

	@Test
	public void provinceListLeadsToTheCityWhoseHospitalGivesItsPanel() {
		MainActivity main = startApp("北京市", "北京市", "东城区");
		chooseHospital(main, "北京市示例医院");
		main.findViewById(R.id.lyt_select_city).performClick();
		SelectProvinceActivity provinces = next(main, SelectProvinceActivity.class);
		// Kept because receiveResult must be given the intent that started the province screen to
		// match the request it answers.
		Intent request = lastIntent;
		ListView list = (ListView) provinces.findViewById(R.id.lv_province);
		waitFor("the provinces", () -> list.getAdapter() != null);
		List<String> rows = new ArrayList<String>();
		// Each row is built fresh with getView and flattened to its visible texts, so a row that
		// shows its letter header contributes two entries.
		for (int i = 0; i < list.getAdapter().getCount(); i++) rows.addAll(shownTexts(list.getAdapter().getView(i, null, list)));
		// The expected order shows that only the first province under each letter shows that
		// letter: 河北 brings H, and 湖南 follows it with no header.
		assertEquals(List.of("B", "北京", "G", "广东", "H", "河北", "湖南", "J", "江苏", "S", "四川", "T", "天津", "X", "新疆", "Y", "云南"), rows);
		clickRow(provinces, R.id.lv_province, "湖南");
		RegionActivity region = next(provinces, RegionActivity.class);
		clickRow(region, R.id.lv_region, "长沙");
		// Results go back innermost first: the region screen's answer reaches the province screen
		// before the province screen's answer reaches main.
		back(provinces, lastIntent, region);
		back(main, request, provinces);
		assertEquals("长沙", ((TextView) main.findViewById(R.id.tv_select_city)).getText().toString());
		// Changing the city drops the hospital chosen before and leaves the prompt text.
		assertEquals("请选择医院", ((TextView) main.findViewById(R.id.hospital)).getText().toString());
		main.findViewById(R.id.lyt_hospital).performClick();
		chooseHospital(main, "长沙市人民医院");
		// The visible function panel follows the chosen hospital's province, so the Beijing panel
		// from the first choice must now be hidden.
		assertEquals(View.VISIBLE, main.findViewById(R.id.include_view2_hn_mian_function).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.include_view2_bj_mian_function).getVisibility());
	}

	@Test
	public void locateButtonTakesTheStandInCity() {
		MainActivity main = startApp("天津市", "天津市", "南开区");
		// The main screen opens the hospital list at start; it is closed unused so the test can go
		// to the city row.
		next(main, ListHospitalActivity.class).finish();
		main.findViewById(R.id.lyt_select_city).performClick();
		SelectProvinceActivity provinces = next(main, SelectProvinceActivity.class);
		Intent request = lastIntent;
		// The located city and district are taken from these system properties, so they must be
		// set before the locate button is clicked; the screen shows the city without its 市 suffix,
		// so 北京市 becomes 北京.
		System.setProperty("stub.location.city", "北京市");
		System.setProperty("stub.location.district", "东城区");
		provinces.findViewById(R.id.btn_location).performClick();
		TextView located = (TextView) provinces.findViewById(R.id.btn_location_city);
		waitFor("the located city", () -> "北京".contentEquals(located.getText()));
		located.performClick();
		back(main, request, provinces);
		assertEquals("北京", ((TextView) main.findViewById(R.id.tv_select_city)).getText().toString());
		main.findViewById(R.id.lyt_hospital).performClick();
		chooseHospital(main, "北京市示例医院");
		assertEquals(View.VISIBLE, main.findViewById(R.id.include_view2_bj_mian_function).getVisibility());
	}

	@Test
	public void regionScreensLocateButtonTakesTheLocatedDistrict() {
		MainActivity main = startApp("四川省", "成都市", "武侯区");
		RegionActivity region = regionScreen(main, "四川");
		region.findViewById(R.id.btn_location).performClick();
		TextView located = (TextView) region.findViewById(R.id.btn_location_city);
		// On the region screen the located district is shown whole, so 武侯区 keeps its 区, unlike the
		// city on the province screen.
		waitFor("the located district", () -> "武侯区".contentEquals(located.getText()));
		located.performClick();
		back(provinces, toRegion, region);
		back(main, toProvinces, provinces);
		assertEquals("武侯区", ((TextView) main.findViewById(R.id.tv_select_city)).getText().toString());
		// The district's code, not only its name, must reach the app services.
		assertEquals("510107", main.appServices.getCityCode());
	}

	@Test
	public void hospitalListSearchesItsCityAndItsAreaLinkChangesTheCity() {
		MainActivity main = startApp("北京市", "北京市", "东城区");
		ListHospitalActivity list = next(main, ListHospitalActivity.class);
		Intent request = lastIntent;
		// The area link in the hospital list opens the same province screen, and picking a
		// province there returns straight to the list with no region screen in between.
		list.findViewById(R.id.tv_diqu).performClick();
		SelectProvinceActivity provinces = next(list, SelectProvinceActivity.class);
		Intent toProvinces = lastIntent;
		clickRow(provinces, R.id.lv_province, "天津");
		back(list, toProvinces, provinces);
		// The list reloads for the new city, so the test waits until a hospital of that city
		// appears.
		waitFor("Tianjin's hospitals", () -> visibleTexts(list).contains("天津市示例中心医院"));
		list.findViewById(R.id.btn_right).performClick();
		SearchHospitalActivity search = next(list, SearchHospitalActivity.class);
		((TextView) search.findViewById(R.id.edt_seach_name)).setText("中心");
		search.findViewById(R.id.btn_search).performClick();
		clickRow(search, R.id.lv_result, "天津市示例中心医院");
		// Picking a search result closes both the search screen and the hospital list, so the
		// choice goes back to main in one step.
		assertTrue(search.isFinishing() && list.isFinishing());
		back(main, request, list);
		assertEquals("天津", ((TextView) main.findViewById(R.id.tv_select_city)).getText().toString());
		assertTrue(visibleTexts(main).contains("天津市示例中心医院"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.include_view2_tj_mian_function).getVisibility());
	}

	@Test
	public void mainSearchFindsHospitalsOfAllCitiesAndSwitchesToThePickedOnesCity() {
		MainActivity main = startApp("北京市", "北京市", "东城区");
		chooseHospital(main, "北京市示例医院");
		TextView box = (TextView) main.findViewById(R.id.edt_seach_name);
		// The query is typed in two edits, so the box passes through a one-character value before
		// the full name; the matches must come from every city, not only the current one.
		box.setText("南");
		box.append("京");
		clickRow(main, R.id.list_hosp, "南京市第一医院");
		// Picking another city's hospital switches the city, which can happen after the click
		// returns, hence the wait.
		waitFor("the hospital's city", () -> "南京".contentEquals(((TextView) main.findViewById(R.id.tv_select_city)).getText()));
		assertEquals("南京市第一医院", ((TextView) main.findViewById(R.id.hospital)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.include_view2_js_mian_function).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.include_view2_bj_mian_function).getVisibility());
	}

	@Test
	public void noticeButtonShowsTheHospitalsNotice() {
		MainActivity main = startApp("北京市", "北京市", "东城区");
		next(main, ListHospitalActivity.class).finish();
		TextView box = (TextView) main.findViewById(R.id.edt_seach_name);
		box.setText("乌");
		box.append("鲁木齐");
		clickRow(main, R.id.list_hosp, "乌鲁木齐市第一人民医院");
		waitFor("the Xinjiang panel", () -> main.findViewById(R.id.include_view3_xinjiang_function).getVisibility() == View.VISIBLE);
		main.findViewById(R.id.btn_xj_user).performClick();
		UserActivity notice = next(main, UserActivity.class);
		// The notice appears after the prefix 五、, followed by the backend's notice text for that
		// hospital id.
		String text = "五、" + backend.state.notices.get("65010001");
		waitFor("the notice", () -> visibleTexts(notice).contains(text));
	}

	// faults in the rules the jobs rest on

	@Test
	public void emptySearchBoxShowsNothingAndAsksNothing() {
		MainActivity main = startApp("北京市", "北京市", "东城区");
		TextView box = (TextView) main.findViewById(R.id.edt_seach_name);
		box.setText("长");
		box.append("沙");
		ListView found = (ListView) main.findViewById(R.id.list_hosp);
		// Typing a name first makes the match list visible, so hiding it afterwards is a real
		// change.
		waitFor("the matches", () -> found.getVisibility() == View.VISIBLE);
		// The request count is taken after the matches arrived; clearing the box must not raise
		// it.
		int asked = backend.state.requests.size();
		box.setText("");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.GONE, found.getVisibility());
		assertEquals(asked, backend.state.requests.size());
	}

	@Test
	public void locatedCityShownBeforeLocatingKeepsItsCode() {
		MainActivity main = startApp("北京市", "北京市", "东城区");
		main.findViewById(R.id.lyt_select_city).performClick();
		SelectProvinceActivity provinces = next(main, SelectProvinceActivity.class);
		// The located-city button already shows a city before any locate click, and choosing it
		// must still store that city's code.
		provinces.findViewById(R.id.btn_location_city).performClick();
		back(main, lastIntent, provinces);
		assertEquals("北京", ((TextView) main.findViewById(R.id.tv_select_city)).getText().toString());
		assertEquals("00002", main.appServices.getCityCode());
	}

	@Test
	public void failedLocateSaysSo() {
		MainActivity main = startApp("北京市", "北京市", "东城区");
		main.findViewById(R.id.lyt_select_city).performClick();
		SelectProvinceActivity provinces = next(main, SelectProvinceActivity.class);
		// With this location type the test expects the locate to fail and a toast to say so.
		System.setProperty("stub.location.type", "63");
		provinces.findViewById(R.id.btn_location).performClick();
		waitFor("the message", () -> "【定位失败】".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void provinceListStillListsProvincesAfterADistrictWasChosen() {
		MainActivity main = startApp("北京市", "北京市", "东城区");
		// Two rounds check that, after a district was chosen, the province list still lists
		// provinces on the next visit and the district's code is stored each time.
		for (int round = 0; round < 2; round++) {
			RegionActivity region = regionScreen(main, "四川");
			clickRow(region, R.id.lv_region, "成都");
			RegionsecondActivity districts = next(region, RegionsecondActivity.class);
			clickRow(districts, R.id.lv_regionsecond, "锦江区");
			back(region, lastIntent, districts);
			back(provinces, toRegion, region);
			back(main, toProvinces, provinces);
			assertEquals("510104", main.appServices.getCityCode());
		}
	}

	/**
	 * Set by regionScreen and read by the test that called it, so regionScreen must run before any
	 * back call that uses these fields.
	 */
	private SelectProvinceActivity provinces;
	private Intent toProvinces, toRegion;

	/** From the main screen's city row through the province list to the province's region screen. */
	private RegionActivity regionScreen(MainActivity main, String province) {
		main.findViewById(R.id.lyt_select_city).performClick();
		provinces = next(main, SelectProvinceActivity.class);
		toProvinces = lastIntent;
		clickRow(provinces, R.id.lv_province, province);
		RegionActivity region = next(provinces, RegionActivity.class);
		toRegion = lastIntent;
		return region;
	}

	/**
	 * Feeds the child's result code and data to the parent as the answer to request, as returning
	 * from the child would.
	 */
	private static void back(Activity parent, Intent request, Activity child) {
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/**
	 * Collects the texts of visible TextViews depth-first, each parent before its children and the
	 * children in order.
	 */
	private static List<String> shownTexts(View v) {
		List<String> out = new ArrayList<String>();
		if (v.getVisibility() == View.VISIBLE && v instanceof TextView) out.add(((TextView) v).getText().toString());
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(shownTexts(((ViewGroup) v).getChildAt(i)));
		return out;
	}
}
