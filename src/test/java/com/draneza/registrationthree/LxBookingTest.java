/*
 * Drives booking at the LX hospital end to end and checks both the screens and the records kept by
 * `backend`. `lxMain` reaches the hospital through the city picker chain, `lxDoctors` goes on to
 * 急诊科's doctor list, and `form` picks a doctor's plan as a given user and waits for the booking
 * form. Each test builds on that chain and ends on the affirm or result screen, a refusal, or the
 * notice page. The `@Before` method resets the `RegistrationSession` singleton, so every test
 * begins with no city tree, hospital or sign-in.
 */
package com.draneza.registrationthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draneza.registrationthree.activity.ListHospitalActivity;
import com.draneza.registrationthree.activity.RegionActivity;
import com.draneza.registrationthree.activity.RegionsecondActivity;
import com.draneza.registrationthree.activity.SelectProvinceActivity;
import com.draneza.registrationthree.activity.UserActivity;
import com.draneza.registrationthree.lvxian.activity.LXAddPatientsActivity;
import com.draneza.registrationthree.lvxian.activity.LXDepartmentsActivity;
import com.draneza.registrationthree.lvxian.activity.LXDocListActivity;
import com.draneza.registrationthree.lvxian.activity.LXDocPlanInfoActivity;
import com.draneza.registrationthree.lvxian.activity.LXRegisterInfoActivity;
import com.draneza.registrationthree.lvxian.activity.LXRegisterResultActivity;
import com.draneza.registrationthree.lvxian.activity.LXRegistrationAffirmActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking at an LX hospital (成都锦江旅险合作医院), adding a patient while booking, and its notice. */
public class LxBookingTest extends AppTestBase {

	/** The session outlives the app between tests here: forget the city tree, city, hospital and sign-in of an earlier test. */
	@Before
	public void forgetCities() {
		RegistrationSession s = RegistrationSession.getInstance();
		s.setCityList(new ArrayList());
		s.setHospitalList(new ArrayList());
		s.hospitalInfo = new HashMap<String, Object>();
		// With candidate, user and token cleared, nothing is signed in until `form` calls
		// `signInAs`.
		s.setCandidateId(null);
		s.setUserId(null);
		s.setAccessToken(null);
	}

	/** Located in 成都 锦江区: the city matcher can't place 成都 (the tree's top level is provinces), so the user picks it through the city row. */
	private static MainActivity lxMain() {
		MainActivity main = launch("四川省", "成都市", "锦江区");
		// The launch opens the hospital list first; it is closed so the city can be chosen from
		// the main screen's city row.
		next(main, ListHospitalActivity.class).finish();
		main.findViewById(R.id.lyt_select_city).performClick();
		SelectProvinceActivity provinces = next(main, SelectProvinceActivity.class);
		// Each picker's starting intent is kept right after its `next`, because `receiveResult`
		// below must answer the very request that opened that picker.
		Intent toProvinces = lastIntent;
		RegionActivity cities = next(tap(provinces, R.id.lv_province, "四川"), RegionActivity.class);
		Intent toCities = lastIntent;
		RegionsecondActivity districts = next(tap(cities, R.id.lv_region, "成都"), RegionsecondActivity.class);
		Intent toDistricts = lastIntent;
		tap(districts, R.id.lv_regionsecond, "锦江区");
		// Results go back innermost first: districts to cities, cities to provinces, then
		// provinces to main. Each one carries the answering screen's result code and intent, so
		// each parent holds its child's choice before it in turn reports upward.
		shadowOf(cities).receiveResult(toDistricts, shadowOf(districts).getResultCode(), shadowOf(districts).getResultIntent());
		shadowOf(provinces).receiveResult(toCities, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		shadowOf(main).receiveResult(toProvinces, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
		// The hospital row is opened only once the city is set, so the list offers 成都's hospitals.
		main.findViewById(R.id.lyt_hospital).performClick();
		chooseHospital(main, "成都锦江旅险合作医院");
		return main;
	}

	/** Taps the list row showing the text. */
	private static Activity tap(Activity a, int listId, String text) {
		ListView list = (ListView) a.findViewById(listId);
		// The list fills after a load, so this waits for at least one row; the text doubles as the
		// wait's label.
		waitFor(text, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh with `getView` and matched on any of its texts, so the row
			// doesn't need to be laid out on screen.
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(text)) {
				// The position is passed as the id as well.
				list.performItemClick(row, i, i);
				return a;
			}
		}
		// A missing row fails the test with the text it looked for.
		throw new AssertionError(text + " not listed");
	}

	/** The LX panel's departments, then 急诊科's doctors. */
	private static LXDocListActivity lxDoctors() {
		MainActivity main = lxMain();
		main.findViewById(R.id.btn_lx_register).performClick();
		LXDepartmentsActivity departments = next(main, LXDepartmentsActivity.class);
		return next(tap(departments, R.id.lv_departments, "急诊科"), LXDocListActivity.class);
	}

	/** Taps the doctor's plan, signing in as the user, and waits for the booking form built from the widget description. */
	private static LXRegisterInfoActivity form(LXDocListActivity doctors, String doctor, String user, int plan) {
		LXDocPlanInfoActivity plans = next(tap(doctors, R.id.lv_doclsit, doctor), LXDocPlanInfoActivity.class);
		// Signing in comes after the plan screen opens and before a plan is tapped, so the tap
		// goes on as that user.
		signInAs(user);
		ListView list = (ListView) plans.findViewById(R.id.lv_plan);
		waitFor("plans", () -> list.getAdapter() != null);
		// `plan` is the row index in the plan list: 0 is used for the open plans in these tests
		// and 1 for the full one.
		list.performItemClick(list.getAdapter().getView(plan, null, list), plan, plan);
		LXRegisterInfoActivity form = next(plans, LXRegisterInfoActivity.class);
		// The form is ready only when `lay_body` turns visible, after its widget description has
		// loaded.
		waitFor("the form", () -> form.findViewById(R.id.lay_body).getVisibility() == View.VISIBLE);
		return form;
	}

	@Test
	public void booksAReturnVisitOnTheDoctorsNextPageWithATimeSlot() {
		LXDocListActivity doctors = lxDoctors();
		ListView list = (ListView) doctors.findViewById(R.id.lv_doclsit);
		// Five doctors plus the "more" row make 6 rows; tapping "more" adds one row, giving 7, and
		// 吴六安 is on that second page.
		waitFor("5 doctors and the more row", () -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
		doctors.findViewById(R.id.more_id).performClick();
		waitFor("the next page", () -> list.getAdapter().getCount() == 7);
		LXRegisterInfoActivity form = form(doctors, "吴六安", "u1001", 0);
		// The patient is shown as name plus the last four of the ID number: 510104201005051236
		// gives 王小五(1236).
		assertTrue(visibleTexts(form).contains("王小五(1236)"));
		((RadioGroup) form.findViewById(R.id.rg_mode)).check(((RadioGroup) form.findViewById(R.id.rg_mode)).getChildAt(1).getId());
		// With the second mode chosen (`returnFlag` "1" in the order below), the first-visit order
		// number is required. Confirming with the dynamic field still empty only toasts and starts
		// nothing.
		form.findViewById(R.id.btn_confirm).performClick();
		assertEquals("初诊订单号不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
		((EditText) ((ViewGroup) form.findViewById(R.id.lldynamicMain)).getChildAt(0)).setText("LX202601010001");
		// The duration picker's item 1 becomes the order's remark "10:00-12:00 门诊楼二层".
		form.findViewById(R.id.llDuration).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		form.findViewById(R.id.btn_confirm).performClick();
		LXRegistrationAffirmActivity affirm = next(form, LXRegistrationAffirmActivity.class);
		assertTrue(visibleTexts(affirm).containsAll(List.of("成都锦江旅险合作医院", "吴六安", "王小五", "510104201005051236", "LX202601010001")));
		affirm.findViewById(R.id.btn_confirm).performClick();
		LXRegisterResultActivity result = next(affirm, LXRegisterResultActivity.class);
		// The order is found by its plan id SC0601, not by position among the orders.
		JSONObject order = backend.booking.orders.stream().filter(o -> "SC0601".equals(o.getString("scid"))).findFirst().get();
		assertTrue(visibleTexts(result).contains("订单号：" + order.getString("orderId")));
		assertEquals(List.of("1", "1", "510104201005051236", "10:00-12:00 门诊楼二层"), List.of(order.getString("ownType"),
				order.getString("returnFlag"), order.getString("mediNo"), order.getString("remark")));
		// After the booking no slots remain on SC0601.
		assertEquals(0, backend.lx.remaining("SC0601"));
		// The result screen saves the order id in the "Setting" preferences and schedules an
		// alarm.
		assertEquals(order.getString("orderId"), result.getSharedPreferences("Setting", 0).getString("orderId", null));
		assertNotNull(shadowOf((AlarmManager) result.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
	}

	@Test
	public void addsAPatientWhileBookingWhoIsThenOffered() {
		LXDocListActivity doctors = lxDoctors();
		LXRegisterInfoActivity form = form(doctors, "赵一鸣", "u1001", 0);
		// The form's header button opens the add-patient screen in the middle of a booking.
		form.findViewById(R.id.btn_right).performClick();
		LXAddPatientsActivity add = next(form, LXAddPatientsActivity.class);
		((EditText) add.findViewById(R.id.edt_name)).setText("刘小七");
		((EditText) add.findViewById(R.id.edt_typeNum)).setText("510104199203031237");
		((EditText) add.findViewById(R.id.edt_phone)).setText("13900000007");
		add.findViewById(R.id.lyt_birthday).performClick();
		DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// `DatePicker` months count from zero, so 2 is March and the screen shows 1992-03-03.
		birthday.updateDate(1992, 2, 3);
		birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the date button posted before the form is sent.
		shadowOf(Looper.getMainLooper()).idle();
		add.findViewById(R.id.btn_confirm).performClick();
		// The success dialog is awaited as a showing `AlertDialog`; its positive button leads
		// straight to the affirm screen.
		waitFor("添加成功", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LXRegistrationAffirmActivity affirm = next(add, LXRegistrationAffirmActivity.class);
		assertTrue(visibleTexts(affirm).containsAll(List.of("刘小七", "510104199203031237", "1992-03-03", "13900000007")));
		// The new patient is stored under the user and the LX hospital id 29028101.
		assertTrue(backend.patients.of("u1001", "29028101").stream().anyMatch(r -> "刘小七".equals(r.getString("name"))));
		// A second form from the same doctor list offers the new patient in its 就诊人 picker as name
		// plus the last four of the ID: 刘小七(1237).
		LXRegisterInfoActivity again = form(doctors, "赵一鸣", "u1001", 0);
		again.findViewById(R.id.tv_jiuzhenren).performClick();
		assertTrue(List.of(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getItems()).contains("刘小七(1237)"));
	}

	@Test
	public void newPatientFormOfAUserWithoutLxPatientsWantsANameBeforeSending() {
		// u1002 has no LX patients, so the form shows the inline new-patient block instead of a
		// picker.
		LXRegisterInfoActivity form = form(lxDoctors(), "赵一鸣", "u1002", 0);
		assertEquals(View.VISIBLE, form.findViewById(R.id.llNoPatient).getVisibility());
		((EditText) form.findViewById(R.id.etAddNum)).setText("110101198505052345");
		((EditText) form.findViewById(R.id.etAddphone)).setText("13800000002");
		((EditText) ((ViewGroup) form.findViewById(R.id.lldynamicMain)).getChildAt(0)).setText("PA0002");
		// The `addPatient_com.do` calls are counted before confirming, so the check below shows
		// that the missing name sent nothing.
		long sent = backend.state.requests.stream().filter("/register/addPatient_com.do"::equals).count();
		form.findViewById(R.id.btn_confirm).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, backend.state.requests.stream().filter("/register/addPatient_com.do"::equals).count());
		((EditText) form.findViewById(R.id.etAddName)).setText("李四");
		form.findViewById(R.id.lyt_birthday).performClick();
		DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 4 is May, giving 1985-05-05.
		birthday.updateDate(1985, 4, 5);
		birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		form.findViewById(R.id.btn_confirm).performClick();
		LXRegistrationAffirmActivity affirm = next(form, LXRegistrationAffirmActivity.class);
		assertTrue(visibleTexts(affirm).containsAll(List.of("李四", "110101198505052345", "1985-05-05")));
		assertTrue(backend.patients.of("u1002", "29028101").stream().anyMatch(r -> "110101198505052345".equals(r.getString("idenNo"))));
	}

	@Test
	public void aFullPlanRefusesTheBookingAndBooksNothing() {
		// Plan index 1 is full: the form and the affirm screen still pass, and only the booking
		// call is refused.
		LXRegisterInfoActivity form = form(lxDoctors(), "赵一鸣", "u1001", 1);
		((EditText) ((ViewGroup) form.findViewById(R.id.lldynamicMain)).getChildAt(0)).setText("PA0003");
		form.findViewById(R.id.btn_confirm).performClick();
		LXRegistrationAffirmActivity affirm = next(form, LXRegistrationAffirmActivity.class);
		affirm.findViewById(R.id.btn_confirm).performClick();
		waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("该号源已满，请选择其他时段", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(affirm).getNextStartedActivity());
		// No order for plan SC0102 exists after the refusal.
		assertTrue(backend.booking.orders.stream().noneMatch(o -> "SC0102".equals(o.getString("scid"))));
	}

	@Test
	public void readsTheLxNotice() {
		MainActivity main = lxMain();
		main.findViewById(R.id.btn_lx_usre).performClick();
		UserActivity notice = next(main, UserActivity.class);
		// The notice is keyed by the LX hospital id 29028101 and matched as a substring of any
		// visible text.
		waitFor("the notice", () -> visibleTexts(notice).stream().anyMatch(t -> t.contains(backend.state.notices.get("29028101"))));
	}
}
