/*
 * Drives the Jiangsu and Tianjin panels of the app under Robolectric against the in-memory
 * backend, and checks both the visible texts and the backend's own records (reservations, history,
 * contracts, orders, taken places, requests). A test reaches its hospital through nanjing(),
 * city() or tianjin(), then opens a panel with open(), which signs in before tapping the panel
 * button. The list, calendar and dialog helpers poll with waitFor because screens load their data
 * asynchronously. When a child screen closes, its result is handed back by hand with
 * receiveResult, using the start intent saved from lastIntent before a later start overwrites it.
 */
package com.draneza.registrationthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draneza.registrationthree.activity.ListHospitalActivity;
import com.draneza.registrationthree.activity.RegionActivity;
import com.draneza.registrationthree.activity.SelectProvinceActivity;
import com.draneza.registrationthree.twoterm.jiangsu.activity.*;
import com.draneza.registrationthree.twoterm.jiangsu.fragment.*;
import com.draneza.registrationthree.twoterm.tianjin.activity.*;
import com.draneza.registrationthree.twoterm.tianjin.fragment.*;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jiangsu (region 00011, 南京市第一医院) and Tianjin (region 00003, 天津市示例中心医院) panels. */
public class JiangsuTianjinTest extends AppTestBase {
	/**
	 * CARD is the card a signed contract uses, and its balance pays the signed booking; CARD2 is
	 * the card at spinner index 1, which self-signing saves and the unsigned booking pays from.
	 */
	static final String CARD = "6217850000001234567", CARD2 = "6217850000007654321";
	/**
	 * Set by nanjing() or tianjin(); open() and city() act on it.
	 */
	private MainActivity main;
	/**
	 * Kept as a field so that changePhone() and its tests can feed the change screen's result back
	 * to this screen.
	 */
	private TJAccountInfoActivity account;

	@Before
	public void clearJiangsuTianjin() {
		// The backend outlives single tests, so it is emptied here; assertions such as
		// reservations.values().iterator().next() and taken.isEmpty() then see only this test's
		// entries.
		backend.jstj.reservations.clear();
		backend.jstj.history.clear();
		backend.jstj.contracts.clear();
		backend.jstj.orders.clear();
		backend.jstj.taken.clear();
		// Cleared too, so that assertFalse(requests.contains(...)) only covers calls made by this
		// test.
		backend.state.requests.clear();
	}

	/** Located in 南京, which the matcher can't place: the user picks 江苏 / 南京 through the city row, then the hospital. */
	private void nanjing() {
		main = launch("江苏省", "南京市", "鼓楼区");
		// Launching from an unmatched location opens the hospital list; it is closed so that the
		// choice can be made through the city row.
		next(main, ListHospitalActivity.class).finish();
		city("江苏", "南京", "南京市第一医院");
	}

	/** Chooses the province (and its city) in the main screen's city row, then the hospital. */
	private void city(String province, String city, String hospital) {
		main.findViewById(R.id.lyt_select_city).performClick();
		SelectProvinceActivity provinces = next(main, SelectProvinceActivity.class);
		// Saved now because the region screen's start replaces lastIntent, and main needs this
		// intent to take the province screen's result.
		Intent toProvinces = lastIntent;
		pickRow(provinces, R.id.lv_province, province);
		// A null city skips the region step; noticesOpen uses this for 天津, whose province choice
		// is enough.
		if (city != null) {
			RegionActivity cities = next(provinces, RegionActivity.class);
			pickRow(cities, R.id.lv_region, city);
			// The region result must reach the province screen first, so that it sets its own
			// result before that result is passed on to main.
			shadowOf(provinces).receiveResult(lastIntent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		}
		shadowOf(main).receiveResult(toProvinces, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
		main.findViewById(R.id.lyt_hospital).performClick();
		chooseHospital(main, hospital);
	}

	private void tianjin() {
		main = startApp("天津市", "天津市", "和平区");
		chooseHospital(main, "天津市示例中心医院");
	}

	/** Taps the panel button, signing in as u1001 if asked. */
	private <T extends Activity> T open(int button, Class<T> cls) {
		signInAs("u1001");
		main.findViewById(button).performClick();
		return next(main, cls);
	}

	private static void pickRow(Activity a, int listId, String text) {
		// Rows load asynchronously, so this waits until some row contains the text; the loop below
		// then always stops at the first matching index, e.g. rows ["内科", "普外科"] with "普外科" give i
		// = 1.
		waitFor(text, () -> rows(a, listId).stream().anyMatch(r -> r.contains(text)));
		List<String> rows = rows(a, listId);
		int i = 0;
		while (!rows.get(i).contains(text)) i++;
		ListView list = (ListView) a.findViewById(listId);
		// Matching is by substring, so the first row that merely contains the text is the one
		// clicked.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	private static List<String> rows(Activity a, int listId) {
		ListView list = (ListView) a.findViewById(listId);
		List<String> out = new ArrayList<>();
		// Each row's texts are joined with single spaces, so a history row reads "<date> 预约挂号". A
		// list with no adapter yet gives an empty list, which lets waitFor keep polling.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			out.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
		return out;
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Clicks the button in the list's row. */
	private static void rowButton(Activity a, int listId, int row, int buttonId) {
		// Needs at least row + 1 rows; row 1 waits for two.
		waitFor("the rows", () -> rows(a, listId).size() > row);
		ListView list = (ListView) a.findViewById(listId);
		list.getAdapter().getView(row, null, list).findViewById(buttonId).performClick();
	}

	private static String dialogText() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// With no dialog this gives "", so contains checks stay false until a dialog appears;
		// title and message are joined so that either can be searched.
		return d == null ? "" : shadowOf(d).getTitle() + "" + shadowOf(d).getMessage();
	}

	private static String day(int daysAhead) {
		// ISO yyyy-MM-dd; a negative count gives a past day, e.g. day(-3) is three days ago.
		return LocalDate.now().plusDays(daysAhead).toString();
	}

	/** Taps the day in the screen's calendar (its topmost month grid showing it). */
	private static void tapDay(Activity a, int daysAhead) {
		// Runs the pending layout so that the calendar cells have their positions before they are
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		// A one-slot array lets the recursive search hand back its match.
		View[] cell = {null};
		find(a.getWindow().getDecorView(), day(daysAhead), cell);
		GridView grid = (GridView) cell[0].getParent();
		// getLeft and getTop are relative to the parent, so the cell's centre is given in the
		// grid's own coordinates, which is where the events are dispatched.
		float x = cell[0].getLeft() + cell[0].getWidth() / 2f, y = cell[0].getTop() + cell[0].getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// A down and an up at the same point 20 ms apart make the grid treat the touch as a tap on
		// that cell.
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static void find(View v, String day, View[] cell) {
		// Hidden subtrees are skipped, so months that are not shown never match.
		if (v.getVisibility() != View.VISIBLE) return;
		// java.sql.Date.toString formats the tag as yyyy-MM-dd, the same form as day(). A later
		// visible match overwrites an earlier one.
		if (v.getTag() instanceof Date && new java.sql.Date(((Date) v.getTag()).getTime()).toString().equals(day)) cell[0] = v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), day, cell);
	}

	/** The Jiangsu departments; the first tap on a department signs in, the next opens it. */
	private JSDepartmentsActivity departments() {
		JSDepartmentsActivity deps = open(R.id.lay_js_department, JSDepartmentsActivity.class);
		GridView grid = (GridView) deps.findViewById(R.id.gv);
		waitFor("the departments", () -> grid.getAdapter() != null);
		// This first tap only triggers the sign-in; callers tap the same cell again to open the
		// department.
		grid.performItemClick(null, 0, 0);
		// Sign-in is taken as done once the app's services hold a card list.
		waitFor("the sign-in", () -> !deps.appServices.getCardList().isEmpty());
		return deps;
	}

	/** From a session row of the Jiangsu schedule through the phone and confirm screens to the result. */
	private static JSRegisteredResultActivity reserve(JSRegisteredActivity schedule, int row) {
		rowButton(schedule, R.id.lv_number, row, R.id.btn_registered);
		JSRegisteredInfoActivity info = next(schedule, JSRegisteredInfoActivity.class);
		type(info, R.id.et_phone, "13900000009");
		info.findViewById(R.id.btn_next).performClick();
		JSConfirmDealActivity confirm = next(info, JSConfirmDealActivity.class);
		// Before confirming, the confirm screen must show the patient, the hospital and the phone
		// typed above.
		assertTrue(visibleTexts(confirm).containsAll(List.of("张三", "南京市第一医院", "13900000009")));
		confirm.findViewById(R.id.btn_confirmed).performClick();
		return next(confirm, JSRegisteredResultActivity.class);
	}

	@Test
	public void expertBookingGivesTheCodeAndShowsInTheHistory() {
		nanjing();
		JSDepartmentsActivity deps = departments();
		((GridView) deps.findViewById(R.id.gv)).performItemClick(null, 0, 0);
		JSRegisteredActivity schedule = next(deps, JSRegisteredActivity.class);
		JSRegisteredResultActivity result = reserve(schedule, 0);
		JSONObject r = backend.jstj.reservations.values().iterator().next();
		// Type "0" marks this expert booking; the date-based booking below gives "1".
		assertEquals(List.of("JS0101", CARD, "0"), List.of(r.getString("doctorId"), r.getString("patientAccount"), r.getString("type")));
		assertTrue(visibleTexts(result).containsAll(List.of(r.getString("verifyCode"), "王建国", r.getString("scheduleDate"))));
		JSRegisteredRecordActivity search = open(R.id.lay_js_registered_record, JSRegisteredRecordActivity.class);
		search.findViewById(R.id.btn_search).performClick();
		JSRecordListActivity records = next(search, JSRecordListActivity.class);
		// Exactly one history row is expected: today's booking.
		waitFor("the booking in the history", () -> rows(records, R.id.lv_record).equals(List.of(day(0) + " 预约挂号")));
	}

	@Test
	public void historyListsTheCardsOperationsInTheChosenDates() {
		// Each pair is {days ago, 0 for a booking or 1 for a cancel}: a booking 40 days ago, a
		// booking 3 days ago and a cancel 2 days ago, with trandate written as yyyyMMdd.
		for (int[] d : new int[][] {{40, 0}, {3, 0}, {2, 1}}) {
			JSONObject h = new JSONObject(true);
			h.fluentPut("user", "u1001").fluentPut("cardNo", CARD).fluentPut("reserveCode", "JS9" + d[0])
					.fluentPut("trandate", day(-d[0]).replace("-", "")).fluentPut("tranname", d[1] == 0 ? "预约挂号" : "取消预约");
			backend.jstj.history.add(h);
		}
		nanjing();
		JSRegisteredRecordActivity search = open(R.id.lay_js_registered_record, JSRegisteredRecordActivity.class);
		waitFor("the sign-in", () -> search.findViewById(R.id.btn_search).getVisibility() == View.VISIBLE);
		search.findViewById(R.id.btn_search).performClick();
		JSRecordListActivity month = next(search, JSRecordListActivity.class);
		// The first search, with the screen's own dates, lists only the 3- and 2-day-old entries,
		// in that order.
		waitFor("the month's operations", () -> rows(month, R.id.lv_record).equals(List.of(day(-3) + " 预约挂号", day(-2) + " 取消预约")));
		search.findViewById(R.id.tv_start_date).performClick();
		DatePickerDialog start = (DatePickerDialog) ShadowAlertDialog.getLatestDialog();
		// Moving the start date 45 days back brings the 40-day-old entry into range, so the second
		// search gives all three.
		LocalDate from = LocalDate.now().minusDays(45);
		// DatePickerDialog months count from 0, hence the minus one.
		start.updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
		start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the date listener write the field before the search reads it.
		shadowOf(Looper.getMainLooper()).idle();
		search.findViewById(R.id.btn_search).performClick();
		JSRecordListActivity more = next(search, JSRecordListActivity.class);
		waitFor("the older one too", () -> rows(more, R.id.lv_record).size() == 3);
	}

	@Test
	public void reservationByDateHasNoDoctorAndIsCancelledFromItsDetail() {
		nanjing();
		JSDepartmentsActivity deps = departments();
		// In this mode a department leads to a date picker rather than straight to a schedule.
		deps.findViewById(R.id.rb_specialist).performClick();
		((GridView) deps.findViewById(R.id.gv)).performItemClick(null, 0, 0);
		JSSelectDateActivity dates = next(deps, JSSelectDateActivity.class);
		tapDay(dates, 3);
		dates.findViewById(R.id.btn_search).performClick();
		JSRegisteredActivity schedule = next(dates, JSRegisteredActivity.class);
		waitFor("both doctors' sessions", () -> rows(schedule, R.id.lv_number).size() == 2);
		// Row 1 is the second doctor's session; its result screen shows "无" in place of a doctor.
		assertTrue(visibleTexts(reserve(schedule, 1)).contains("无"));
		JSONObject r = backend.jstj.reservations.values().iterator().next();
		// The booking is kept with doctor JS0102, a yyyyMMdd schedule date three days ahead and
		// type "1".
		assertEquals(List.of("JS0102", day(3).replace("-", ""), "1"), List.of(r.getString("doctorId"), r.getString("scheduleDate"), r.getString("type")));
		JSCancelRegisteredActivity search = open(R.id.lay_js_cancel_registered, JSCancelRegisteredActivity.class);
		search.findViewById(R.id.btn_search).performClick();
		JSCancelListActivity list = next(search, JSCancelListActivity.class);
		assertTrue(visibleTexts(list).contains(r.getString("scheduleTime")));
		pickRow(list, R.id.lv_record, "南京市第一医院");
		JSCancelDtailActivity detail = next(list, JSCancelDtailActivity.class);
		waitFor("the detail", () -> visibleTexts(detail).containsAll(List.of(r.getString("verifyCode"), "专科号", "陈静", "心血管内科")));
		detail.findViewById(R.id.btn).performClick();
		// In this dialog the negative-position button is the one that goes ahead with the cancel.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor("the detail to close", detail::isFinishing);
		// The list reloads on the detail's result, which carries no data.
		shadowOf(list).receiveResult(lastIntent, shadowOf(detail).getResultCode(), null);
		assertTrue(visibleTexts(list).contains("暂无预约记录"));
		assertTrue(backend.jstj.reservations.isEmpty());
		// The cancel gives the session's place back, bringing its taken count to 0.
		assertEquals(0, (int) backend.jstj.taken.get(r.getString("scheduleId")));
		// Entry 0 is the booking; the cancel is appended after it.
		assertEquals("取消预约", backend.jstj.history.get(1).getString("tranname"));
	}

	@Test
	public void selfSigningSavesTheContractAndTheAccountShowsItSigned() {
		tianjin();
		TJSelfSigningActivity form = open(R.id.lay_tj_self_signed, TJSelfSigningActivity.class);
		// The form is only shown once the account is found unsigned.
		waitFor("the unsigned form", () -> form.findViewById(R.id.lyt).getVisibility() == View.VISIBLE);
		((Spinner) form.findViewById(R.id.spn)).setSelection(1);
		// Lets the spinner's selection listener run before the phone is typed.
		shadowOf(Looper.getMainLooper()).idle();
		type(form, R.id.et_phone, "13900000009");
		form.findViewById(R.id.btn).performClick();
		TJSigningSuccessActivity done = next(form, TJSigningSuccessActivity.class);
		// The masked card keeps the first and last four digits of CARD2's 19 and stars the 11
		// between them.
		assertTrue(visibleTexts(done).containsAll(List.of("张三", "510107199001011234", "已签约", "6217***********4321", "13900000009")));
		// Contracts are keyed by the user and the second key, joined with "|".
		assertEquals(CARD2, backend.jstj.contracts.get("u1001|12000001").getString("cardNo"));
		account = open(R.id.lay_tj_account_info, TJAccountInfoActivity.class);
		waitFor("the signed account", () -> visibleTexts(account).containsAll(List.of("已签约", "医保", "13900000009", "6217***********4321")));
	}

	/** The account screen of a user signed with the card, then its change-phone screen. */
	private TJChangePhoneActivity changePhone() {
		// The contract exists before the app starts, so the account screen shows the signed state
		// and its phone button.
		backend.jstj.sign("u1001", "12000001", CARD, "13900000009");
		tianjin();
		account = open(R.id.lay_tj_account_info, TJAccountInfoActivity.class);
		waitFor("the phone", () -> account.findViewById(R.id.btn_phone).getVisibility() == View.VISIBLE);
		account.findViewById(R.id.btn_phone).performClick();
		return next(account, TJChangePhoneActivity.class);
	}

	@Test
	public void changedPhoneShowsInTheAccountInfo() {
		TJChangePhoneActivity change = changePhone();
		// Saved before the change screen closes, so that its result can be routed back to the
		// account screen.
		Intent request = lastIntent;
		assertTrue(visibleTexts(change).contains("13900000009"));
		type(change, R.id.et_phone, "15900000002");
		change.findViewById(R.id.btn).performClick();
		waitFor("修改成功", () -> dialogText().contains("修改成功"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the change screen to close", change::isFinishing);
		// The account screen reloads on this result and then shows the new phone.
		shadowOf(account).receiveResult(request, shadowOf(change).getResultCode(), null);
		waitFor("the new phone", () -> visibleTexts(account).contains("15900000002"));
		assertEquals("15900000002", backend.jstj.contracts.get("u1001|12000001").getString("tel"));
	}

	/**
	 * Departments -> 普外科 -> 刘海 tomorrow -> the session row -> phone (signed: the contract's; unsigned: the card
	 * chosen and the phone typed, then 继续) -> confirm -> the affirm screen with its order and the SMS code typed.
	 */
	private TJRegisteredaffirmActivity toAffirm(int row, int unsignedCard) {
		tianjin();
		TJDepartmentsActivity deps = open(R.id.lay_tj_departments, TJDepartmentsActivity.class);
		pickRow(deps, R.id.lv, "普外科");
		TJDoctorsListActivity doctors = next(deps, TJDoctorsListActivity.class);
		waitFor("the doctors", () -> doctors.findViewById(R.id.btn_search).getVisibility() == View.VISIBLE);
		android.widget.AdapterView<?> names = (android.widget.AdapterView<?>) doctors.findViewById(R.id.hlv_doctors);
		// Tapping doctor 1 turns its name white; tapping doctor 0 afterwards selects 刘海, whom the
		// confirm screen shows.
		names.performItemClick(null, 1, 1);
		assertEquals(android.graphics.Color.WHITE, ((TextView) names.getAdapter().getView(1, null, names).findViewById(R.id.tv_doctor_name)).getCurrentTextColor());
		names.performItemClick(null, 0, 0);
		tapDay(doctors, 1);
		doctors.findViewById(R.id.btn_search).performClick();
		TJSchedulingInfoActivity sessions = next(doctors, TJSchedulingInfoActivity.class);
		rowButton(sessions, R.id.lv, row, R.id.btn);
		TJEnterPhoneActivity phone = next(sessions, TJEnterPhoneActivity.class);
		// A negative card index stands for the signed path, where the phone field already holds
		// 13800000001.
		if (unsignedCard < 0) {
			assertEquals("13800000001", ((TextView) phone.findViewById(R.id.et_phone)).getText().toString());
			phone.findViewById(R.id.btn_next).performClick();
		} else {
			((Spinner) phone.findViewById(R.id.spn)).setSelection(unsignedCard);
			shadowOf(Looper.getMainLooper()).idle();
			type(phone, R.id.et_phone, "13800000001");
			phone.findViewById(R.id.btn_next).performClick();
			// The dialog raised by the unsigned choice is passed through its negative-position
			// button.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		}
		TJConfirmedInfoActivity confirm = next(phone, TJConfirmedInfoActivity.class);
		assertTrue(visibleTexts(confirm).containsAll(List.of("张三", "天津市示例中心医院", "普外科", "刘海专家", "5.00")));
		// Only the unsigned path shows the chosen card's balance, which must equal the backend's
		// figure for CARD2.
		if (unsignedCard >= 0) waitFor("the balance", () -> visibleTexts(confirm).contains("（支付卡余额：" + backend.beijing.balanceOf(CARD2) + "元）"));
		confirm.findViewById(R.id.btn_confirmed).performClick();
		TJRegisteredaffirmActivity affirm = next(confirm, TJRegisteredaffirmActivity.class);
		// The order number arrives asynchronously; the SMS is only requested once it is shown.
		waitFor("the order", () -> ((TextView) affirm.findViewById(R.id.tv_orderhao)).length() > 0);
		affirm.findViewById(R.id.btn_balance).performClick();
		waitFor("the SMS", () -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// The code is read from the backend's SMS store for the user, so it is the same code the
		// app was sent.
		type(affirm, R.id.ed_yanzhenma, backend.hunan.smsCode("u1001"));
		return affirm;
	}

	@Test
	public void signedBookingTakesTheSmsCodeAndDebitsTheFee() {
		backend.jstj.sign("u1001", "12000001", CARD, "13900000009");
		BigDecimal before = backend.beijing.balanceOf(CARD);
		// Row 1 is the afternoon session, booked on the signed path.
		TJRegisteredaffirmActivity affirm = toAffirm(1, -1);
		// The affirm screen separates the date and 下午 with two spaces, while the result screen
		// uses one.
		assertTrue(visibleTexts(affirm).contains(day(1) + "  下午"));
		affirm.findViewById(R.id.btn_querenpay).performClick();
		TJRegisteredResultActivity result = next(affirm, TJRegisteredResultActivity.class);
		assertTrue(visibleTexts(result).containsAll(List.of(day(1) + " 下午", "天津市示例中心医院", "刘海")));
		// The fee of 5.00 shown on the confirm screen is taken from the contract's card.
		assertEquals(before.subtract(new BigDecimal("5.00")), backend.beijing.balanceOf(CARD));
		JSONObject o = backend.jstj.orders.values().iterator().next();
		// The order ends in state MADE under department 120101.
		assertEquals(List.of("MADE", "120101"), List.of(o.getString("state"), o.getString("departmentId")));
	}

	@Test
	public void noticesOpen() {
		nanjing();
		JSNoticeActivity js = open(R.id.lay_js_notice_to_users, JSNoticeActivity.class);
		assertTrue(visibleTexts(js).contains(js.getString(R.string.js_user_notice)));
		// Switches to Tianjin through the city row, with no city step.
		city("天津", null, "天津市示例中心医院");
		TJNoticeActivity tj = open(R.id.lay_tj_notice_to_users, TJNoticeActivity.class);
		assertTrue(visibleTexts(tj).contains(tj.getString(R.string.tj_user_notice)));
	}

	// faults in the rules the jobs rest on

	@Test
	public void historyEndingAfterTodayIsRefusedAndNotAsked() {
		nanjing();
		JSRegisteredRecordActivity search = open(R.id.lay_js_registered_record, JSRegisteredRecordActivity.class);
		waitFor("the sign-in", () -> search.findViewById(R.id.btn_search).getVisibility() == View.VISIBLE);
		search.findViewById(R.id.tv_end_date).performClick();
		DatePickerDialog end = (DatePickerDialog) ShadowAlertDialog.getLatestDialog();
		// Tomorrow is one day past the latest end date allowed.
		LocalDate to = LocalDate.now().plusDays(1);
		end.updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
		end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		search.findViewById(R.id.btn_search).performClick();
		assertTrue(dialogText().contains("结束日期不能晚于今天"));
		// The refusal must come before any screen starts or any request reaches the history
		// endpoint.
		assertNull(shadowOf(search).getNextStartedActivity());
		assertFalse(backend.state.requests.contains("/register/getHisRecords.do"));
	}

	@Test
	public void emptyOrMalformedNewPhoneShowsItsMessageAndChangesNothing() {
		TJChangePhoneActivity change = changePhone();
		// An empty phone, a ten-digit phone and one starting with 12 must each give the same
		// toast.
		for (String bad : new String[] {"", "1590000000", "12900000002"}) {
			type(change, R.id.et_phone, bad);
			change.findViewById(R.id.btn).performClick();
			assertEquals(change.getString(R.string.phone_notice), ShadowToast.getTextOfLatestToast());
			// Without the reset, a later iteration could read the toast left over from an earlier
			// one.
			ShadowToast.reset();
		}
		assertFalse(backend.state.requests.contains("/register/editContractStatuts.do"));
		// The contract keeps the phone it was signed with.
		assertEquals("13900000009", backend.jstj.contracts.get("u1001|12000001").getString("tel"));
	}

	@Test
	public void unsignedBookingBeyondTheChosenCardsBalanceIsRefusedAndTakesNothing() {
		BigDecimal before = backend.beijing.balanceOf(CARD2);
		// Row 0 is paid from CARD2 (spinner index 1) on the unsigned path, and that booking costs
		// more than CARD2 holds.
		toAffirm(0, 1).findViewById(R.id.btn_querenpay).performClick();
		waitFor("the refusal", () -> dialogText().contains("支付卡余额不足"));
		assertEquals(before, backend.beijing.balanceOf(CARD2));
		// The order is left PENDING and no place is counted as taken.
		assertEquals("PENDING", backend.jstj.orders.values().iterator().next().getString("state"));
		assertTrue(backend.jstj.taken.isEmpty());
	}
}
