/*
 * Drives the app's booking screens end to end on Robolectric and checks each outcome against the
 * backend's recorded state: orders, remaining places, patients and requests. Private helpers chain
 * the screens in a fixed order (panel button, department list, doctor list, schedule, person,
 * confirm, result), each step clicking and then taking the next started activity, so later helpers
 * build on earlier ones. Some tests seed orders by posting forms straight to the backend over HTTP
 * instead of going through the screens. Tests that add users or patients write into the shared
 * backend state, and the patient-adding tests remove what they added so checks on u1001's first
 * patient still hold.
 */
package com.draneza.registrationthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draneza.registrationthree.my.activity.MyActivity;
import com.draneza.registrationthree.my.addpron.AddpronActivity;
import com.draneza.registrationthree.my.inventory.InventoryActivity;
import com.draneza.registrationthree.my.inventory.YuyuehistoryActivity;
import com.draneza.registrationthree.my.yuyue.CancelYuyuelxActivity;
import com.draneza.registrationthree.my.yuyue.Cancelwin;
import com.draneza.registrationthree.my.yuyue.YuyuedetailsActivity;
import com.draneza.registrationthree.my.yuyue.YuyuerecordActivity;
import com.draneza.registrationthree.register.RegisterActivity;
import com.draneza.registrationthree.register.activity.BandincardActivity;
import com.draneza.registrationthree.register.activity.HaoyuanActivity;
import com.draneza.registrationthree.register.activity.QianyueActivity;
import com.draneza.registrationthree.register.activity.QianyueQrActivity;
import com.draneza.registrationthree.register.activity.RankdetailsActivity;
import com.draneza.registrationthree.register.activity.RegisterpersonActivity;
import com.draneza.registrationthree.register.activity.RegistertradeActivity;
import com.draneza.registrationthree.register.activity.YuyueresultActivity;
import com.draneza.registrationthree.setting.AlarmReceiver;
import com.draneza.registrationthree.setting.OpenupActivity;
import com.draneza.registrationthree.setting.SecndDaistmsActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking at a standard hospital, Yunnan signing, appointment records, cancel and reminder. */
public class BookingTest extends AppTestBase {

	/**
	 * Full card number that book() sends as cardNum for u1001's patient; the record tests filter
	 * backend orders by it as mediNo, while the screens show it masked as 6217***********4567.
	 */
	private static final String CARD = "6217850000001234567";

	/** Waits for the list to fill and taps the row. */
	private static void tap(Activity a, int listId, int row) {
		// The list is looked up on the given activity, so the id must belong to that screen's
		// layout.
		ListView lv = (ListView) a.findViewById(listId);
		// Waits until the adapter has more rows than the index, so row 0 needs at least one row
		// and row 10 needs eleven.
		waitFor("list rows", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > row);
		// A fresh row view is built from the adapter, and the row index is passed as both position
		// and id.
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
	}

	/** From the panel button to the doctors of the first department (from the list with that id). */
	private static HaoyuanActivity doctors(MainActivity main, int button, int departmentList) {
		main.findViewById(button).performClick();
		RegisterActivity departments = next(main, RegisterActivity.class);
		// Always the first department row; the list id differs per hospital panel, lv_lsitv2 or
		// lv_outpatient in these tests.
		tap(departments, departmentList, 0);
		return next(departments, HaoyuanActivity.class);
	}

	/** From the panel button: first department, first doctor, up to the doctor's schedule. */
	private static RankdetailsActivity schedule(MainActivity main, int button, int departmentList) {
		HaoyuanActivity doctors = doctors(main, button, departmentList);
		// First doctor row; since schedule() goes through doctors(), the same first department
		// applies.
		tap(doctors, R.id.lv_haoyuan1, 0);
		return next(doctors, RankdetailsActivity.class);
	}

	/** Taps the schedule row, which signs the user in, then taps it again once the user's cards are known. */
	private static void tapSignedIn(RankdetailsActivity schedule, String user, int row) {
		// Sets the user before the first tap, because that tap only triggers the sign-in and must
		// not be read as a booking step.
		signInAs(user);
		tap(schedule, R.id.lv_rankdetails, row);
		// custName being set on appServices marks sign-in as finished and the user's cards as
		// known; the second tap then reaches the row's real outcome: a no-places toast, the
		// bind-card, add-patient or signing screen, or the person screen.
		waitFor("sign-in", () -> schedule.appServices.custName != null);
		tap(schedule, R.id.lv_rankdetails, row);
	}

	/** A new user with u1002's profile, and its cards or none; no patients yet. */
	private static String newUser(String id, boolean cards) {
		// Clones u1002's record so the new user shares its profile fields without changing u1002's
		// entry.
		JSONObject u = (JSONObject) backend.state.users.get("u1002").clone();
		// Each user gets its own token, tk-<id>, the same form post() uses for u1001.
		u.put("accessToken", "tk-" + id);
		// With cards false the card list is an empty array, which is what sends u1009 to the
		// bind-card screen.
		if (!cards) u.put("cards", new JSONArray());
		// Added to the shared user map under the id and left there after the test.
		backend.state.users.put(id, u);
		return id;
	}

	private static JSONObject order(String orderId) {
		// Optional.get throws NoSuchElementException when no order has that id, which fails the
		// test.
		return backend.booking.orders.stream().filter(o -> o.getString("orderId").equals(orderId)).findFirst().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Confirms on the patient screen and the confirm screen; returns the result screen. */
	private static YuyueresultActivity confirm(RegisterpersonActivity person) {
		// Order matters: the patient screen's button opens the confirm screen, and only that
		// screen's button opens the result screen.
		person.findViewById(R.id.btn_queding1).performClick();
		RegistertradeActivity trade = next(person, RegistertradeActivity.class);
		trade.findViewById(R.id.btn_yuyue_succeed).performClick();
		return next(trade, YuyueresultActivity.class);
	}

	@Test
	public void booksAnAppointmentAndSetsTheReminder() {
		// Remaining places are read before starting so the test can check the booking took exactly
		// one.
		int before = backend.booking.remaining("R280101");
		MainActivity main = startApp("四川省", "四川成都市", "成都市武侯区");
		chooseHospital(main, "成都市第一人民医院");
		RankdetailsActivity schedule = schedule(main, R.id.register, R.id.lv_lsitv2);
		assertEquals("王建国(主任医师)", text(schedule, R.id.tv_hostname));
		tapSignedIn(schedule, "u1001", 0);
		RegisterpersonActivity person = next(schedule, RegisterpersonActivity.class);
		// The person screen loads patient and card asynchronously; the card is masked to its first
		// four and last four digits.
		waitFor("the patient and card", () -> visibleTexts(person).containsAll(java.util.List.of("心血管内科", "张三", "6217***********4567")));
		YuyueresultActivity result = confirm(person);
		// The last order in the backend list is taken to be the one just made.
		JSONObject o = backend.booking.orders.get(backend.booking.orders.size() - 1);
		assertEquals("BOOKED", o.getString("status"));
		assertEquals(before - 1, backend.booking.remaining("R280101"));
		// waitId is expected to be places − before + 1, the count of places taken including this
		// one; e.g. with 20 places and 18 remaining before, the order gets waitId 3.
		assertEquals(String.valueOf(backend.booking.slots.get("R280101").getIntValue("places") - before + 1), o.getString("waitId"));
		assertEquals("订单号：" + o.getString("dealSeq"), text(result, R.id.tv_money));
		assertTrue(visibleTexts(result).containsAll(java.util.List.of("成都市第一人民医院", "王建国", "张三", "成都市武侯区健康路1号")));
		// The result screen must have scheduled an alarm whose PendingIntent targets
		// AlarmReceiver.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) result.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// The order id is also left in the Setting preferences, which is where AlarmReceiver reads
		// it from in the reminder test.
		assertEquals(o.getString("orderId"), result.getSharedPreferences("Setting", 0).getString("orderId", ""));
	}

	@Test
	public void yunnanBookingAsksToSignAndTheSignedPatientBooks() {
		MainActivity main = startApp("云南省", "云南昆明市", "昆明市五华区");
		chooseHospital(main, "昆明市第一人民医院");
		RankdetailsActivity schedule = schedule(main, R.id.btn_yunnan_registrat, R.id.lv_lsitv2);
		// u1011 has cards but no patients yet, so the signed-in tap opens the Yunnan signing
		// screen instead of the person screen.
		tapSignedIn(schedule, newUser("u1011", true), 0);
		// Signing finishes on the confirm screen, which then starts the person screen for the
		// newly signed patient.
		RegisterpersonActivity person = next(signed(next(schedule, QianyueActivity.class)), RegisterpersonActivity.class);
		waitFor("the signed patient", () -> text(person, R.id.tv_jiuzhen_person).equals("李四"));
		confirm(person);
		JSONObject o = backend.booking.orders.get(backend.booking.orders.size() - 1);
		// The order is checked for the signed patient's name and card, not for any patient copied
		// from u1002's profile.
		assertEquals("李四", o.getString("name"));
		assertEquals("6217850000002468135", o.getString("mediNo"));
		assertEquals("BOOKED", o.getString("status"));
	}

	/** Fills the signing form (birthday by the picker, phone typed) and confirms; returns the confirm screen once it has sent. */
	private static QianyueQrActivity signed(QianyueActivity sign) {
		sign.findViewById(R.id.lay_shengri_yn).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, so month 4 is May; the screen then shows
		// 1985-05-5, with the day unpadded.
		picker.updateDate(1985, 4, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the birthday", () -> text(sign, R.id.tv_yunnan_sr).equals("1985-05-5"));
		((EditText) sign.findViewById(R.id.ed_phong)).setText("13800000002");
		sign.findViewById(R.id.btn_qianyue).performClick();
		// btn_qianyue is clicked twice: first on the form, which opens the confirm screen, then on
		// the confirm screen, which sends the signing.
		QianyueQrActivity qr = next(sign, QianyueQrActivity.class);
		qr.findViewById(R.id.btn_qianyue).performClick();
		return qr;
	}

	@Test
	public void yunnanPanelSigningGoesOnToChooseASlot() {
		MainActivity main = startApp("云南省", "云南昆明市", "昆明市五华区");
		chooseHospital(main, "昆明市第一人民医院");
		// Signed in before the panel button is clicked, since no schedule tap comes first here to
		// trigger sign-in.
		signInAs(newUser("u1012", true));
		main.findViewById(R.id.btn_yunnan_qy).performClick();
		// After signing from the panel the app goes on to the department list rather than a person
		// screen.
		next(signed(next(main, QianyueActivity.class)), RegisterActivity.class);
		JSONObject p = backend.patients.of("u1012", "53010001").get(0);
		// The backend keeps the picked birthday as yyyyMMdd, though the form showed 1985-05-5.
		assertEquals("19850505", p.getString("birthday"));
		assertEquals("13800000002", p.getString("telephone"));
	}

	@Test
	public void aUserWithoutAPatientAtTheHospitalIsSentToAddOne() {
		MainActivity main = startApp("广东省", "广东深圳市", "深圳市罗湖区");
		chooseHospital(main, "深圳市第二人民医院");
		// At this hospital the panel button is btn_shenzhen_registrat and departments are in
		// lv_outpatient; u1001 has no patient here, so the tap opens the add-patient screen.
		RankdetailsActivity schedule = schedule(main, R.id.btn_shenzhen_registrat, R.id.lv_outpatient);
		tapSignedIn(schedule, "u1001", 0);
		next(schedule, AddpronActivity.class);
	}

	@Test
	public void aFullSlotSaysNoPlacesAndAUserWithoutCardIsSentToBindOne() {
		MainActivity main = startApp("四川省", "四川成都市", "成都市武侯区");
		chooseHospital(main, "成都市第一人民医院");
		RankdetailsActivity schedule = schedule(main, R.id.register, R.id.lv_lsitv2);
		// Row 1 is the full slot; the tap shows the 无号源 toast and starts nothing.
		tapSignedIn(schedule, newUser("u1009", false), 1);
		assertEquals("无号源", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(schedule).getNextStartedActivity());
		// Row 0 has places, and u1009 is still signed in with no card, so one tap is enough to
		// reach the bind-card screen.
		tap(schedule, R.id.lv_rankdetails, 0);
		next(schedule, BandincardActivity.class);
	}

	/** The booking's person screen for u1001's first slot at 成都市第一人民医院. */
	private static RegisterpersonActivity sichuanPerson() {
		MainActivity main = startApp("四川省", "四川成都市", "成都市武侯区");
		chooseHospital(main, "成都市第一人民医院");
		RankdetailsActivity schedule = schedule(main, R.id.register, R.id.lv_lsitv2);
		tapSignedIn(schedule, "u1001", 0);
		return next(schedule, RegisterpersonActivity.class);
	}

	/** Back from the add screen, which left a second patient at the hospital, the picker offers the reloaded list; the booking goes to the picked patient's card. */
	@Test
	public void picksTheSecondPatientAfterAddingAndBooksWithThatPatientsCard() {
		RegisterpersonActivity person = sichuanPerson();
		waitFor("the first patient", () -> text(person, R.id.tv_jiuzhen_person).equals("张三"));
		// The right action-bar button starts the add screen; the test only captures the intent and
		// never runs that screen.
		person.getSupportActionBar().getCustomView().findViewById(R.id.btn_right).performClick();
		Intent toAdd = shadowOf(person).getNextStartedActivity();
		assertEquals(AddpronActivity.class.getName(), toAdd.getComponent().getClassName());
		// Instead a second patient is written straight into u1001's backend list, cloned from the
		// first and given its own id, name and card fields.
		JSONObject other = (JSONObject) backend.patients.of("u1001", "29028001").get(0).clone();
		other.putAll(java.util.Map.of("patientId", "P900001", "name", "李小红", "mediNo", "6217850000002222333", "displayNo", "6217***********2333"));
		backend.patients.byUser.get("u1001").add(other);
		// The finally block removes the extra patient even when a check fails, leaving u1001's
		// shared list as it was.
		try {
			// Returning RESULT_OK makes the person screen ask for the patient list again; its
			// progress dialog closing marks the reply.
			shadowOf(person).receiveResult(toAdd, Activity.RESULT_OK, null);
			waitFor("the list asked for again", () -> !ShadowDialog.getLatestDialog().isShowing());
			person.findViewById(R.id.lay_jiuzhenren_xinxi).performClick();
			assertEquals(java.util.List.of("张三", "李小红"), java.util.Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
			// Item 1 is the added patient; picking it changes both the name and the masked card
			// shown.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertEquals(java.util.List.of("李小红", "6217***********2333"), java.util.List.of(text(person, R.id.tv_jiuzhen_person), text(person, R.id.tv_cardnumber)));
			confirm(person);
		} finally {
			backend.patients.byUser.get("u1001").remove(other);
		}
		JSONObject o = backend.booking.orders.get(backend.booking.orders.size() - 1);
		// The order carries the picked patient's id and card, not the first patient's.
		assertEquals(java.util.List.of("李小红", "P900001", "6217850000002222333", "1"),
				java.util.List.of(o.getString("name"), o.getString("patientId"), o.getString("mediNo"), o.getString("mediType")));
	}

	/** The booking's add screen at a Sichuan hospital adds the person under the typed name. */
	@Test
	public void theAddScreenAddsTheNamedPersonsSichuanCard() {
		RegisterpersonActivity person = sichuanPerson();
		person.getSupportActionBar().getCustomView().findViewById(R.id.btn_right).performClick();
		AddpronActivity add = next(person, AddpronActivity.class);
		((EditText) add.findViewById(R.id.ed_sichuan_jiuzhenre)).setText("李小红");
		((EditText) add.findViewById(R.id.ed_sichuan_zhenliao)).setText("6217850000002222333");
		((EditText) add.findViewById(R.id.ed_sichuan_phong)).setText("13800000003");
		add.findViewById(R.id.btn_tianjia_sichuan).performClick();
		// The add request is asynchronous; the new person is expected as the second entry at this
		// hospital.
		waitFor("the added person", () -> backend.patients.of("u1001", "29028001").size() > 1);
		JSONObject added = backend.patients.of("u1001", "29028001").get(1);
		// Removed before the checks so a failing assertion still leaves u1001 with one patient
		// here.
		backend.patients.byUser.get("u1001").remove(added);
		assertEquals(java.util.List.of("李小红", "6217850000002222333"), java.util.List.of(added.getString("name"), added.getString("mediNo")));
	}

	@Test
	public void elevenDoctorsComeInPagesOfTenAndMoreIsOfferedOnlyBeforeTheLast() {
		MainActivity main = startApp("四川省", "四川成都市", "成都市锦江区");
		chooseHospital(main, "成都市锦江区妇幼保健院");
		HaoyuanActivity doctors = doctors(main, R.id.register, R.id.lv_outpatient);
		ListView lv = (ListView) doctors.findViewById(R.id.lv_haoyuan1);
		waitFor("the first page", () -> lv.getAdapter() != null);
		// The adapter's last row is the load-more footer and its count includes it, so 11 means
		// ten doctors plus the footer.
		View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
		assertEquals(java.util.List.of(11, View.VISIBLE), java.util.List.of(lv.getAdapter().getCount(), footer.getVisibility()));
		// Loading the second page adds the eleventh doctor and hides the footer, giving 12 rows:
		// eleven doctors plus the footer.
		footer.findViewById(R.id.more_id).performClick();
		waitFor("the last page", () -> footer.getVisibility() == View.GONE);
		assertEquals(12, lv.getAdapter().getCount());
		// Row 10 is the eleventh doctor, the only one on the second page.
		tap(doctors, R.id.lv_haoyuan1, 10);
		assertEquals("罗娟(主治医师)", text(next(doctors, RankdetailsActivity.class), R.id.tv_hostname));
	}

	/** Books the slot for u1001's bank-card patient at 成都市第一人民医院 through the backend, as the booking screens do; returns the orderId. */
	private static String book(String regId) throws Exception {
		// Two calls in order: orderVerify creates the order and returns its id in body.orderId,
		// then makeOrder is sent with that id.
		String orderId = post("/orderVerify_fh.do", "hospitalId", "29028001", "hospitalName", "成都市第一人民医院", "regId", regId,
				"cardType", "1", "cardNum", CARD, "patientName", "张三", "telephone", "13800000001", "deptName", "心血管内科", "doctorName", "王建国")
				.getJSONObject("body").getString("orderId");
		post("/makeOrder_fh.do", "orderId", orderId);
		return orderId;
	}

	private static JSONObject post(String path, String... kv) throws Exception {
		// Every request carries u1001's id and token; kv holds name/value pairs, so it must have
		// an even length or the value lookup overruns the array.
		StringBuilder form = new StringBuilder("userId=u1001&accessToken=tk-u1001");
		// Only the values are URL-encoded; the names are appended as they are.
		for (int i = 0; i < kv.length; i += 2) form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
		// setDoOutput turns the connection into a POST whose body is the form.
		c.setDoOutput(true);
		c.getOutputStream().write(form.toString().getBytes("UTF-8"));
		// getInputStream sends the request and waits for the reply, throwing on an error status;
		// the body is parsed as JSON.
		return JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}

	/** Opens "预约记录" from the user page (signing in as u1001) with its first page loaded. */
	private static YuyuerecordActivity records() {
		MainActivity main = startApp("四川省", "四川成都市", "成都市武侯区");
		chooseHospital(main, "成都市第一人民医院");
		main.findViewById(R.id.img_myactivity).performClick();
		MyActivity my = next(main, MyActivity.class);
		tapAs("u1001", my, R.id.yuyue_jilu);
		YuyuerecordActivity list = next(my, YuyuerecordActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv_yuyue_record);
		// More than one row is required because the last row is the load-more footer.
		waitFor("records", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
		return list;
	}

	private static void pickDate(Activity a, int row, LocalDate d) {
		a.findViewById(row).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// LocalDate months run 1 to 12 and the picker's 0 to 11, hence the minus one.
		picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running queued main-looper work makes the picked date show before the next click.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void viewsTheCardsAppointmentsPageByPageWithDetailsAndADateFilter() throws Exception {
		String last = null;
		// Ten bookings on R280201 and one on R280301; last keeps the R280301 order's id, booked
		// last, which the details check expects as row 0.
		for (int i = 0; i < 11; i++) last = book(i < 10 ? "R280201" : "R280301");
		YuyuerecordActivity list = records();
		ListView lv = (ListView) list.findViewById(R.id.lv_yuyue_record);
		assertEquals("张三(4567)", text(list, R.id.tv_name_jiuzhen));
		int shown = lv.getAdapter().getCount();
		list.findViewById(R.id.more_id).performClick();
		waitFor("the next page", () -> lv.getAdapter().getCount() > shown);
		// Counts every BOOKED order on the card in the backend, not only those made here.
		long mine = backend.booking.orders.stream().filter(o -> o.getString("mediNo").equals(CARD) && "BOOKED".equals(o.getString("status"))).count();
		// Two pages show at most 20 records plus the footer; e.g. 25 booked orders give 21 rows,
		// and 11 give 12.
		assertEquals(Math.min(mine, 20) + 1, lv.getAdapter().getCount());
		tap(list, R.id.lv_yuyue_record, 0);
		YuyuedetailsActivity details = next(list, YuyuedetailsActivity.class);
		// Row 0 must be the most recent order, so the list runs newest first.
		assertEquals(order(last).getString("dealSeq"), text(details, R.id.trade_id));
		assertEquals("取消预约", text(details, R.id.btn_cancel));
		list.findViewById(R.id.btn_right).performClick();
		InventoryActivity filter = next(list, InventoryActivity.class);
		// The range runs from day 4 to day 6; the expected count comes from orders whose visitDate
		// equals day 5 in yyyyMMdd form.
		LocalDate day5 = LocalDate.now().plusDays(5);
		pickDate(filter, R.id.lay_start_date, day5.minusDays(1));
		pickDate(filter, R.id.lay_finish_date, day5.plusDays(1));
		filter.findViewById(R.id.btn_queding).performClick();
		YuyuehistoryActivity history = next(filter, YuyuehistoryActivity.class);
		ListView hl = (ListView) history.findViewById(R.id.lv_yueyue_history);
		waitFor("the filtered records", () -> hl.getAdapter() != null);
		long inRange = backend.booking.orders.stream().filter(o -> o.getString("mediNo").equals(CARD) && "BOOKED".equals(o.getString("status"))
				&& o.getString("visitDate").equals(day5.format(DateTimeFormatter.BASIC_ISO_DATE))).count();
		// The history list also ends with a footer row, hence the minus one.
		assertEquals(inRange, hl.getAdapter().getCount() - 1);
	}

	@Test
	public void cancelsWithAReasonAndThePlaceIsFreeAgain() throws Exception {
		int before = backend.booking.remaining("R280201");
		String orderId = book("R280201");
		YuyuerecordActivity list = records();
		ListView lv = (ListView) list.findViewById(R.id.lv_yuyue_record);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_cancel).performClick();
		CancelYuyuelxActivity cancel = next(list, CancelYuyuelxActivity.class);
		// Request count taken before the empty-reason click, which must be refused on the device
		// without sending anything.
		int requests = backend.state.requests.size();
		cancel.findViewById(R.id.btn_right).performClick();
		assertEquals("取消原因不可为空", ShadowToast.getTextOfLatestToast());
		assertEquals(requests, backend.state.requests.size());
		((EditText) cancel.findViewById(R.id.ed_lvfankui)).setText("行程有变");
		cancel.findViewById(R.id.btn_right).performClick();
		Cancelwin done = next(cancel, Cancelwin.class);
		assertEquals("取消信息已发送至手机：13800000001", text(done, R.id.tv_lvxphong));
		// Cancelling marks the order refunded and gives the place back, so remaining is again the
		// value read before booking.
		assertEquals("1", order(orderId).getString("refunded"));
		assertEquals(before, backend.booking.remaining("R280201"));
		// A freshly built record screen reloads from the backend, so its first row's details
		// reflect the cancellation.
		YuyuerecordActivity again = Robolectric.buildActivity(YuyuerecordActivity.class).setup().get();
		tap(again, R.id.lv_yuyue_record, 0);
		assertEquals("已取消", text(next(again, YuyuedetailsActivity.class), R.id.btn_cancel));
	}

	@Test
	public void theReminderOpensTheOrderFromTheBackend() throws Exception {
		String orderId = book("R280301");
		Context app = RuntimeEnvironment.getApplication();
		// AlarmReceiver reads the order and hospital ids from the Setting preferences, as the
		// result screen leaves them.
		app.getSharedPreferences("Setting", 0).edit().putString("orderId", orderId).putString("hospitalId", "29028001").commit();
		// onReceive is called directly with an empty intent; it posts a notification whose content
		// intent is then opened.
		new AlarmReceiver().onReceive(app, new Intent());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		OpenupActivity up = Robolectric.buildActivity(OpenupActivity.class, open).setup().get();
		// The opened screen shows a dialog first; its positive button is pressed and the looper
		// idled before the record row is clicked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		up.findViewById(R.id.lay_jilu).performClick();
		SecndDaistmsActivity details = next(up, SecndDaistmsActivity.class);
		// The details screen loads the order from the backend, so its visit date and queue number
		// match the stored order.
		assertEquals(order(orderId).getString("visitDate"), text(details, R.id.tv_medical_id));
		assertEquals(order(orderId).getString("waitId"), text(details, R.id.tv_jiuzhen_serial));
	}

	@Test
	public void theReminderOfAVisitInALaterMonthIsSetForItsDay() {
		// Forty days ahead always lands in a later month, so the alarm date has to cross a month
		// boundary.
		LocalDate visit = LocalDate.now().plusDays(40);
		// Only visitDate as yyyyMMdd and timeRegion are passed; the result screen schedules its
		// alarm from them when set up.
		Intent extras = new Intent().putExtra("visitDate", visit.format(DateTimeFormatter.BASIC_ISO_DATE)).putExtra("timeRegion", "1");
		YuyueresultActivity result = Robolectric.buildActivity(YuyueresultActivity.class, extras).setup().get();
		long at = shadowOf((AlarmManager) result.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().getTriggerAtMs();
		// Only the calendar day in the system time zone is checked, not the hour of the alarm.
		assertEquals(visit, java.time.Instant.ofEpochMilli(at).atZone(ZoneId.systemDefault()).toLocalDate());
	}
}
