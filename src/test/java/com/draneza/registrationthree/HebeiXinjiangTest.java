/*
 * Drives the Hebei and Xinjiang hospital panels on Robolectric and checks outcomes in the shared
 * backend: bookings and places, bill and deposit payments, Xinjiang card signing and account
 * details, and refusals that must leave no order or next screen. Each test starts from main(),
 * which sets the user for the gated sign-in and opens the app at the hospital, then walks screens
 * with open() and clickRow, taking the next started activity each time. Payments need the order's
 * SMS code, read from the backend after the send button. Xinjiang bookings first need a bank-card
 * patient, added by posting to the backend in signedCard or through the signing screens.
 */
package com.draneza.registrationthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draneza.registrationthree.my.activity.MyActivity;
import com.draneza.registrationthree.my.addpron.ContactsActivity;
import com.draneza.registrationthree.my.yuyue.YuyuerecordActivity;
import com.draneza.registrationthree.pay.activity.CardpayActivity;
import com.draneza.registrationthree.pay.activity.PayresultActivity;
import com.draneza.registrationthree.register.activity.RegisterverifyActivity;
import com.draneza.registrationthree.twoterm.hebei.activity.HbRegisterpersonActivity;
import com.draneza.registrationthree.twoterm.hebei.payfee.HbCardpayActivity;
import com.draneza.registrationthree.twoterm.hebei.payfee.HbpayActivity;
import com.draneza.registrationthree.twoterm.hebei.payfee.HbpaydetailsActivity;
import com.draneza.registrationthree.twoterm.hebei.payfee.HbtransActionActivity;
import com.draneza.registrationthree.twoterm.hebei.zhuyuanfee.HbZhuyuanActivity;
import com.draneza.registrationthree.twoterm.hebei.zhuyuanfee.HbZhuyuanjyqr;
import com.draneza.registrationthree.twoterm.hebei.zhuyuanfee.HbzhuyuanczActivity;
import com.draneza.registrationthree.twoterm.xinjiang.activity.XjHaoyuanAcivity;
import com.draneza.registrationthree.twoterm.xinjiang.activity.XjInformJGActivity;
import com.draneza.registrationthree.twoterm.xinjiang.activity.XjInformationActivity;
import com.draneza.registrationthree.twoterm.xinjiang.activity.XjJieyueActivity;
import com.draneza.registrationthree.twoterm.xinjiang.activity.XjQianyueActivity;
import com.draneza.registrationthree.twoterm.xinjiang.activity.XjRankdetailsActivity;
import com.draneza.registrationthree.twoterm.xinjiang.activity.XjRegisterActivity;
import com.draneza.registrationthree.twoterm.xinjiang.activity.XjRegisterpersonActivity;
import com.draneza.registrationthree.twoterm.xinjiang.activity.XjqianyueQrActivity;
import com.draneza.registrationthree.twoterm.xinjiang.activity.XjtradeaffirmActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Hebei (石家庄市人民医院) and Xinjiang (乌鲁木齐市第一人民医院) panels: booking, outpatient pay, inpatient deposit, card signing and information. */
public class HebeiXinjiangTest extends AppTestBase {

	/** The main screen with the hospital chosen through the city row; a gated click signs in as the user. */
	private static MainActivity main(String province, String city, String hospital, String user) {
		// Must come before the app starts so the first gated click signs in as this user.
		signInAs(user);
		return startAtHospital(province, city, hospital);
	}

	private static <T extends Activity> T open(Activity from, int button, Class<T> cls) {
		// Clicks the button, then returns the next screen the source started, expected to be of
		// the given class.
		from.findViewById(button).performClick();
		return next(from, cls);
	}

	/**
	 * Cast to TextView so the helper fills EditText fields and plain TextViews alike; the Xinjiang
	 * information form uses both.
	 */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	@Test
	public void hebeiBooksADoctorsSlotForTheFirstPatientAndPaysTheFeeWithTheSmsCode() {
		MainActivity main = main("河北", "石家庄", "石家庄市人民医院", "u1002");
		// Choosing a Hebei hospital shows the Hebei function panel on the main screen.
		assertEquals(View.VISIBLE, main.findViewById(R.id.include_view3_hebei_function).getVisibility());
		HbRegisterpersonActivity person = hebeiSlotPerson(main);
		// The ID number is masked to its first four and last four digits, with ten stars between.
		assertTrue(visibleTexts(person).containsAll(List.of("石家庄市人民医院", "心内科", "赵海", "15.00元", "李四", "1101**********2345")));
		person.findViewById(R.id.lay_shouji).performClick();
		// The phone picker offers exactly one item, the patient's stored telephone.
		assertEquals(List.of(backend.patients.of("u1002", "13010001").get(0).getString("telephone")),
				List.of(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
		// Dismissed without choosing so the next click reaches the person screen.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		RegisterverifyActivity verify = open(person, R.id.btn_queding1, RegisterverifyActivity.class);
		assertTrue(visibleTexts(verify).containsAll(List.of("为李四支付挂号的费用", "主任医师", "110101198505052345")));
		CardpayActivity card = open(verify, R.id.btn_registera_pay, CardpayActivity.class);
		// Opening the pay screen has already created the order, still PENDING; it is found by the
		// orderId the screen holds.
		JSONObject order = backend.booking.orders.stream().filter(o -> o.getString("orderId").equals(card.appServices.orderId)).findFirst().get();
		assertEquals(List.of("RH130101", "李四", "110101198505052345", "PENDING"),
				List.of(order.getString("regId"), order.getString("patientName"), order.getString("mediNo"), order.getString("status")));
		assertTrue(visibleTexts(card).containsAll(List.of(order.getString("orderId"), "15.00元")));
		// Places are read only now, because the booking takes its place when payment succeeds, not
		// when the order is made.
		int places = backend.booking.remaining("RH130101");
		// Waits for the card details before asking for the code.
		waitFor("the card", () -> ((TextView) card.findViewById(R.id.tv_jiuzhenrenname)).length() > 0);
		card.findViewById(R.id.btn_code).performClick();
		waitFor("短信发送成功", () -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// The real code for this order is read back from the backend.
		type(card, R.id.et_msg_code, backend.pay.smsCode(order.getString("orderId")));
		assertTrue(visibleTexts(open(card, R.id.btn_queren, PayresultActivity.class)).contains("缴费成功！支付总额：15.00"));
		// order is the backend's own object, found by reference, so its status reads the value
		// after payment.
		assertEquals("BOOKED", order.getString("status"));
		assertEquals(places - 1, backend.booking.remaining("RH130101"));
		main.findViewById(R.id.img_myactivity).performClick();
		MyActivity my = next(main, MyActivity.class);
		// No separate sign-in is needed here; the user is already signed in from the booking.
		my.findViewById(R.id.yuyue_jilu).performClick();
		ListView records = (ListView) next(my, YuyuerecordActivity.class).findViewById(R.id.lv_yuyue_record);
		waitFor("the booking in 预约记录", () -> records.getAdapter() != null && records.getAdapter().getCount() > 1);
		// Row 0 is the newest booking, the one just paid.
		assertTrue(texts(records.getAdapter().getView(0, null, records)).contains("赵海"));
	}

	@Test
	public void hebeiPaysTheOutpatientBillWithTheSmsCodeOfTheOrder() {
		MainActivity main = main("河北", "石家庄", "石家庄市人民医院", "u1002");
		HbpayActivity pay = open(main, R.id.btn_hb_payfee, HbpayActivity.class);
		waitFor("the bills", () -> visibleTexts(pay).containsAll(List.of("李四", "心内科", "86.50元", "皮肤科")));
		// 皮肤科's bill details are checked first; the test then returns to the same list and opens
		// 心内科.
		clickRow(pay, R.id.lv_pay_indent, "皮肤科");
		assertTrue(visibleTexts(next(pay, HbpaydetailsActivity.class)).contains("炉甘石洗剂"));
		clickRow(pay, R.id.lv_pay_indent, "心内科");
		HbpaydetailsActivity detail = next(pay, HbpaydetailsActivity.class);
		assertTrue(visibleTexts(detail).containsAll(List.of("阿司匹林肠溶片", "56.50")));
		HbtransActionActivity verify = open(detail, R.id.btn_right, HbtransActionActivity.class);
		waitFor("the payment order", () -> visibleTexts(verify).contains("86.50元"));
		// The payment order splits 86.50 into three amounts: 36.50 + 30.00 + 20.00.
		assertTrue(visibleTexts(verify).containsAll(List.of("36.50元", "30.00元", "20.00元")));
		HbCardpayActivity card = open(verify, R.id.btn_he_fk, HbCardpayActivity.class);
		String orderId = ((TextView) card.findViewById(R.id.tv_dingdanhao)).getText().toString();
		card.findViewById(R.id.btn_code).performClick();
		waitFor("短信发送成功", () -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
		String code = backend.pay.smsCode(orderId);
		// The wrong code is always six digits different from the real one: 111111 when the code is
		// 000000, otherwise 000000.
		type(card, R.id.et_msg_code, code.equals("000000") ? "111111" : "000000");
		card.findViewById(R.id.btn_queren).performClick();
		assertEquals("短信验证码错误", shadowOf(dialog("the refusal")).getMessage().toString());
		// The refusal must leave the bill unpaid.
		assertEquals("0", backend.hbxj.bills.get("PK13010001").getString("paid"));
		type(card, R.id.et_msg_code, code);
		card.findViewById(R.id.btn_queren).performClick();
		waitFor("the bill paid", () -> "1".equals(backend.hbxj.bills.get("PK13010001").getString("paid")));
	}

	@Test
	public void hebeiTopsUpTheInpatientDeposit() {
		MainActivity main = main("河北", "石家庄", "石家庄市人民医院", "u1002");
		HbZhuyuanActivity stay = open(main, R.id.btn_hb_zyfy, HbZhuyuanActivity.class);
		// A known admission number; an unknown one is tested further down.
		type(stay, R.id.ed_editText, "ZY20260001");
		HbzhuyuanczActivity amount = open(stay, R.id.btn_next, HbzhuyuanczActivity.class);
		assertTrue(visibleTexts(amount).containsAll(List.of("李四", "女", "0312", "2026-12-01")));
		type(amount, R.id.ed_sichuan_jinge, "300");
		HbZhuyuanjyqr confirm = open(amount, R.id.zhuyuan_next, HbZhuyuanjyqr.class);
		assertTrue(visibleTexts(confirm).containsAll(List.of("￥300.00", "李四", "ZY20260001")));
		// Stays are keyed as hospital id, slash, admission number.
		String before = backend.hbxj.stays.get("13010001/ZY20260001").getString("balance");
		confirm.findViewById(R.id.btn_hb_fk).performClick();
		waitFor("the deposit", () -> !before.equals(backend.hbxj.stays.get("13010001/ZY20260001").getString("balance")));
		// The new balance must be the old one plus 300, e.g. 1200.00 becomes 1500.00.
		assertEquals(new java.math.BigDecimal(before).add(new java.math.BigDecimal(300)), backend.hbxj.stays.get("13010001/ZY20260001").getBigDecimal("balance"));
	}

	/**
	 * 新疆 内科 呼吸内科 阿依古丽's schedule with the row showing the text tapped, the user signed in before through the gated 解约
	 * button (the schedule screen's own sign-in can be cancelled when its schedule reply dismisses the shared progress dialog).
	 */
	private static XjRankdetailsActivity xinjiangSchedule(String user, String row) {
		MainActivity main = main("新疆", "乌鲁木齐", "乌鲁木齐市第一人民医院", user);
		assertEquals(View.VISIBLE, main.findViewById(R.id.include_view3_xinjiang_function).getVisibility());
		// The unsign screen is closed at once with finish(); only the gated click that opened it
		// matters.
		open(main, R.id.btn_xj_jy, XjJieyueActivity.class).finish();
		XjRegisterActivity departments = open(main, R.id.btn_xj_registrat, XjRegisterActivity.class);
		waitFor("内科", () -> visibleTexts(departments).contains("内科"));
		clickRow(departments, R.id.lv_lsitv2, "呼吸内科");
		XjHaoyuanAcivity doctors = next(departments, XjHaoyuanAcivity.class);
		clickRow(doctors, R.id.lv_haoyuan1, "阿依古丽");
		XjRankdetailsActivity schedule = next(doctors, XjRankdetailsActivity.class);
		// A filled watch list marks the schedule reply as received.
		waitFor("the schedule", () -> !schedule.appServices.getWatchList().isEmpty());
		// The row is chosen by the text it shows, 可预约 or 不可约 in these tests.
		clickRow(schedule, R.id.lv_rankdetails, row);
		return schedule;
	}

	/** Adds the user's bank-card patient at the Xinjiang hospital through the backend, as signing (建档) leaves it. */
	private static void signedCard(String user, String card) throws Exception {
		// Only the name is URL-encoded; the other values are ASCII digits and letters that need no
		// encoding.
		String form = "userId=" + user + "&accessToken=tk-" + user + "&hospitalId=65010001&mediType=1&mediNo=" + card + "&telephone=13800000001&name=" + URLEncoder.encode("张三", "UTF-8");
		HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "/addPatient_com.do").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes("UTF-8"));
		// Reading the reply makes the request go through; its content is not used.
		c.getInputStream().readAllBytes();
	}

	@Test
	public void xinjiangBooksForTheSignedCardUpToTheOrderSummary() throws Exception {
		signedCard("u1001", "6217850000001234567");
		XjRegisterpersonActivity person = next(xinjiangSchedule("u1001", "可预约"), XjRegisterpersonActivity.class);
		assertTrue(visibleTexts(person).containsAll(List.of("乌鲁木齐市第一人民医院", "呼吸内科", "阿依古丽", "12.00元", "张三", "6217***********4567")));
		// Remaining places are read from the person screen so the summary can be checked for one
		// fewer.
		int places = Integer.parseInt(((TextView) person.findViewById(R.id.tv_surplus_hao)).getText().toString());
		XjtradeaffirmActivity summary = open(person, R.id.btn_queding1, XjtradeaffirmActivity.class);
		assertEquals(String.valueOf(places - 1), ((TextView) summary.findViewById(R.id.tv_haoyuan_surplus)).getText().toString());
		// The Xinjiang order is found by user and kind XJ among the hbxj orders.
		JSONObject order = backend.hbxj.orders.values().stream().filter(o -> "u1001".equals(o.getString("userId")) && "XJ".equals(o.getString("kind"))).findFirst().get();
		assertEquals("SX010101", order.getString("scheduleItemCode"));
		assertTrue(visibleTexts(summary).containsAll(List.of("为张三支付挂号费用", "￥12.00", "主任医师", order.getString("medicalAccountNo"), "13800000001")));
	}

	@Test
	public void xinjiangSignsTheBankCardWithTheContactsPhoneWhenBooking() {
		// Registers the contacts provider from PatientsTest so the phone-book screen has a contact
		// to pick.
		Robolectric.setupContentProvider(PatientsTest.Contacts.class, ContactsContract.AUTHORITY);
		// u1201 copies u1001's profile under its own token and has no Xinjiang patient, so the
		// slot tap brings up the sign prompt.
		JSONObject u = (JSONObject) backend.state.users.get("u1001").clone();
		u.put("accessToken", "tk-u1201");
		backend.state.users.put("u1201", u);
		XjRankdetailsActivity schedule = xinjiangSchedule("u1201", "可预约");
		dialog("the sign prompt").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		XjQianyueActivity form = next(schedule, XjQianyueActivity.class);
		form.findViewById(R.id.lay_yunnan_yhk).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		ContactsActivity contacts = open(form, R.id.img_phongbook_fhsz, ContactsActivity.class);
		((ListView) contacts.findViewById(R.id.mListView)).performItemClick(null, 0, 0);
		// Hands the contacts screen's result code and intent back to the form, as a finished child
		// screen would.
		shadowOf(form).receiveResult(lastIntent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
		form.findViewById(R.id.btn_qianyue).performClick();
		// Without a birthday the form refuses with a toast and opens nothing.
		assertEquals("生日不可为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
		form.findViewById(R.id.lay_shengri_yn).performClick();
		DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 0 is January, so the backend should store 19900101.
		birthday.updateDate(1990, 0, 1);
		birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		XjqianyueQrActivity confirm = open(form, R.id.btn_qianyue, XjqianyueQrActivity.class);
		assertTrue(visibleTexts(confirm).containsAll(List.of("张三", "男", "6217850000007654321", "13912345678")));
		confirm.findViewById(R.id.btn_qianyue).performClick();
		// The confirm screen finishing marks the signing reply.
		waitFor("签约成功", confirm::isFinishing);
		JSONObject card = backend.patients.of("u1201", "65010001").get(0);
		assertEquals(List.of("6217850000007654321", "13912345678", "19900101"), List.of(card.getString("mediNo"), card.getString("telephone"), card.getString("birthday")));
		// The same slot tapped again now reaches the person screen with the new card and the
		// contact's phone.
		clickRow(schedule, R.id.lv_rankdetails, "可预约");
		XjRegisterpersonActivity person = next(schedule, XjRegisterpersonActivity.class);
		assertTrue(visibleTexts(person).containsAll(List.of("阿依古丽", "张三", "6217***********4321", "13912345678")));
	}

	@Test
	public void xinjiangCardInformationIsEditedAndShown() {
		MainActivity main = main("新疆", "乌鲁木齐", "乌鲁木齐市第一人民医院", "u1001");
		XjInformationActivity info = open(main, R.id.btn_xj_Information, XjInformationActivity.class);
		// The screen first queries the account; the edit is tried only once that request has been
		// seen.
		waitFor("the account query", () -> backend.state.requests.contains("/register/queryAcctIntro_xj.do"));
		info.findViewById(R.id.btn_xiugai).performClick();
		// With the fields still empty, the name check refuses first.
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		String[] values = {"张三", "身份证", "510107199001011234", "P000001", "XJ0001", "6217850000001234567", "13800000009"};
		int[] ids = {R.id.tv_xinjiang_jzr, R.id.tv_xj_zhengjian, R.id.tv_zhengjian_hao, R.id.tv_zhengliao_zhanghao, R.id.tv_zhengliao_kahao, R.id.tv_yinghang_kahao, R.id.ed_phong};
		// ids and values line up by index; all seven values must reappear on the result screen.
		for (int i = 0; i < ids.length; i++) type(info, ids[i], values[i]);
		XjInformJGActivity done = open(info, R.id.btn_xiugai, XjInformJGActivity.class);
		assertTrue(visibleTexts(done).contains("修改成功"));
		assertTrue(visibleTexts(done).containsAll(List.of(values)));
	}

	@Test
	public void xinjiangUnsignScreenOpensAndSendsNothing() {
		MainActivity main = main("新疆", "乌鲁木齐", "乌鲁木齐市第一人民医院", "u1001");
		XjJieyueActivity unsign = open(main, R.id.btn_xj_jy, XjJieyueActivity.class);
		// Request count before the click, which must send nothing while the screen keeps its
		// content.
		int sent = backend.state.requests.size();
		unsign.findViewById(R.id.btn_jieyue).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(visibleTexts(unsign).containsAll(List.of("解约", "就诊人信息")));
		assertEquals(sent, backend.state.requests.size());
	}

	// faults in the rules the jobs rest on

	@Test
	public void hebeiUnknownAdmissionNumberIsRefusedWithTheServersMessage() {
		MainActivity main = main("河北", "石家庄", "石家庄市人民医院", "u1002");
		HbZhuyuanActivity stay = open(main, R.id.btn_hb_zyfy, HbZhuyuanActivity.class);
		type(stay, R.id.ed_editText, "ZY99999999");
		stay.findViewById(R.id.btn_next).performClick();
		// The backend's own message for an unknown admission number is shown in a dialog, and no
		// next screen starts.
		assertEquals("未查询到该住院号的住院信息", shadowOf(dialog("the refusal")).getMessage().toString());
		assertNull(shadowOf(stay).getNextStartedActivity());
	}

	@Test
	public void xinjiangFullSlotIsRefusedAndMakesNoOrder() throws Exception {
		signedCard("u1002", "6217850000002468135");
		// 不可约 is the full slot; confirming it must be refused with no XJ order recorded for u1002.
		XjRegisterpersonActivity person = next(xinjiangSchedule("u1002", "不可约"), XjRegisterpersonActivity.class);
		person.findViewById(R.id.btn_queding1).performClick();
		assertEquals("该号源已满，请选择其他时段", shadowOf(dialog("the refusal")).getMessage().toString());
		assertNull(shadowOf(person).getNextStartedActivity());
		assertTrue(backend.hbxj.orders.values().stream().noneMatch(o -> "u1002".equals(o.getString("userId")) && "XJ".equals(o.getString("kind"))));
	}
}
