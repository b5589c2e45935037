/*
 * Covers the Beijing hospital panel: contract signing and unsigning, paid and medicare booking,
 * refund from the records, medical results and the user notice. open() launches the app on its
 * first call in a test, picks the Beijing hospital and taps a panel button after signInAs, so any
 * gated tap signs in as u1001. The backend's Beijing collections and request log are cleared
 * before each test, and sign() seeds a contract directly, so preconditions are set on the backend
 * rather than through the UI. Assertions read both the screens and the backend's stored records
 * and card balances.
 */
package com.draneza.registrationthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draneza.registrationthree.twoterm.beijing.activity.*;
import com.draneza.registrationthree.twoterm.beijing.fragment.*;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Beijing panel (region 00002): contract sign and unsign, booking, records with cancel and refund, results, notice. */
public class BeijingTest extends AppTestBase {
	/**
	 * Contract keys and balance checks are built from this card number.
	 */
	static final String CARD = "6217850000001234567";
	/**
	 * Null at the start of each test, since JUnit makes a new instance per test; open's first call
	 * fills it.
	 */
	private MainActivity main;

	/** reset() keeps the chosen hospital and the login: each test starts with a new session. */
	@Before
	public void clearBeijing() throws Exception {
		// JUnit runs the base class's resetApp first, so the session it reset is dropped here, and
		// the app makes a new one on its next getInstance; reflection is needed because the field
		// is private.
		java.lang.reflect.Field f = RegistrationSession.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		// The backend lives for the whole class, so its Beijing contracts, bookings, taken slots
		// and pending orders are emptied, keeping one test's records from leaking into the next.
		backend.beijing.contracts.clear();
		backend.beijing.bookings.clear();
		backend.beijing.taken.clear();
		backend.beijing.pending.clear();
		// An empty request log lets the validation tests assert that a path was never called.
		backend.state.requests.clear();
	}

	/** Taps the panel button on the main screen (Beijing hospital chosen; the tap signs in as u1001). */
	private <T extends Activity> T open(int button, Class<T> cls) {
		if (main == null) {
			main = startApp("北京市", "北京市", "东城区");
			chooseHospital(main, "北京市示例医院");
		}
		// Set before every tap, so that whichever tap needs a sign-in finds the user ready.
		signInAs("u1001");
		main.findViewById(button).performClick();
		return next(main, cls);
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void pickRow(Activity a, int listId, String text) {
		waitFor("the list", () -> !rows(a, listId).isEmpty());
		List<String> rows = rows(a, listId);
		int i = 0;
		while (!rows.get(i).contains(text)) i++;
		ListView list = (ListView) a.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	/** A contract the user already holds for the card at the Beijing hospital. */
	private static void sign(String card) {
		JSONObject c = new JSONObject();
		c.put("signStatus", "1");
		c.put("hosId", "H00000099");
		c.put("name", "张三");
		// The key is user, a fixed code and card joined by "|", the same form the signing test
		// reads back; signStatus "1" marks the contract as held.
		backend.beijing.contracts.put("u1001|11000001|" + card, c);
	}

	private static String dialogText() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// A missing dialog gives "", so waitFor keeps polling; concatenating with "" turns a null
		// title into the text "null" instead of throwing.
		return d == null ? "" : shadowOf(d).getTitle() + "" + shadowOf(d).getMessage();
	}

	private static List<String> rows(Activity a, int listId) {
		ListView list = (ListView) a.findViewById(listId);
		List<String> out = new java.util.ArrayList<>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			out.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
		return out;
	}

	@Test
	public void signingSavesTheContractAndTheStatusThenSaysSigned() {
		BJSelectMedicareActivity select = open(R.id.lay_bj_signing, BJSelectMedicareActivity.class);
		select.findViewById(R.id.btn_signing).performClick();
		BJSigningActivity form = next(select, BJSigningActivity.class);
		form.findViewById(R.id.tv_national).performClick();
		BJNationalActivity countries = next(form, BJNationalActivity.class);
		pickRow(countries, R.id.lv_national, "香港");
		// The picker's result is fed back to the form with receiveResult, since the form only
		// reads the chosen country from its activity result.
		shadowOf(form).receiveResult(lastIntent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
		type(form, R.id.et_ethnic, "汉族");
		form.findViewById(R.id.rb_female).performClick();
		type(form, R.id.et_contact_name, "张四");
		type(form, R.id.et_contact_phone, "13900000009");
		form.findViewById(R.id.btn_signing).performClick();
		BJSigningResultActivity result = next(form, BJSigningResultActivity.class);
		JSONObject c = backend.beijing.contracts.get("u1001|11000001|" + CARD);
		// Picking the 香港 row and the female button must be stored on the backend contract as "HK"
		// and sex "2".
		assertEquals(List.of("HK", "2"), List.of(c.getString("nationality"), c.getString("sex")));
		assertTrue(visibleTexts(result).contains(c.getString("hosId")));
		// A second tap on sign now finds the saved contract and shows the already-signed toast
		// instead of opening the form.
		select.findViewById(R.id.btn_signing).performClick();
		waitFor("the signed notice", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("已经签约"));
	}

	@Test
	public void unsigningAfterTheConfirmLeavesTheCardUnsigned() {
		sign(CARD);
		BJUnsigningActivity screen = open(R.id.lay_bj_unsigning, BJUnsigningActivity.class);
		assertTrue(visibleTexts(screen).contains("张三"));
		screen.findViewById(R.id.btn).performClick();
		// The unsign goes ahead on the confirm dialog's negative button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor("the unsigned message", () -> dialogText().contains("解约成功"));
		// The contract stays in the backend with signStatus "0" rather than being removed.
		assertEquals("0", backend.beijing.contracts.get("u1001|11000001|" + CARD).getString("signStatus"));
	}

	/** Select (type button) -> departments -> dates -> schedule -> confirm screen of the first 普通门诊 session. */
	private BJConfirmedRegisteredActivity toConfirm(int typeButton) {
		sign(CARD);
		BJSelectMedicareActivity select = open(R.id.lay_bj_select_registered, BJSelectMedicareActivity.class);
		// typeButton picks paid (rb_normal) or medicare (rb_medicare) booking before the search.
		select.findViewById(typeButton).performClick();
		select.findViewById(R.id.btn_search).performClick();
		BJDepartmentsActivity departments = next(select, BJDepartmentsActivity.class);
		pickRow(departments, R.id.lv, "肾内科");
		BJQueryRegisteredActivity dates = next(departments, BJQueryRegisteredActivity.class);
		dates.findViewById(R.id.btn).performClick();
		BJRegisteredListActivity schedule = next(dates, BJRegisteredListActivity.class);
		waitFor("the schedule", () -> !rows(schedule, R.id.lv).isEmpty());
		// Sorting a copy and comparing checks that the schedule rows are already in string order.
		List<String> sorted = new java.util.ArrayList<>(rows(schedule, R.id.lv));
		java.util.Collections.sort(sorted);
		assertEquals(sorted, rows(schedule, R.id.lv));
		pickRow(schedule, R.id.lv, "普通门诊");
		BJConfirmedRegisteredActivity confirm = next(schedule, BJConfirmedRegisteredActivity.class);
		// Both conditions are needed: the session has an order id and the backend holds it as
		// pending, so later steps act on a verified order.
		waitFor("the verified order", () -> confirm.appServices.orderId != null && backend.beijing.pending.containsKey(confirm.appServices.orderId));
		return confirm;
	}

	/** From the confirm screen of a paid booking to the SMS code sent for the affirm screen's order. */
	private BJRegisteredaffirmActivity toPayment(BJConfirmedRegisteredActivity confirm) {
		confirm.findViewById(R.id.btn).performClick();
		BJRegisteredaffirmActivity affirm = next(confirm, BJRegisteredaffirmActivity.class);
		// The order number view fills only once the order request has been answered, and the SMS
		// step needs that number.
		waitFor("the order", () -> ((TextView) affirm.findViewById(R.id.tv_orderhao)).length() > 0);
		affirm.findViewById(R.id.btn_balance).performClick();
		waitFor("the SMS", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("短信发送成功"));
		return affirm;
	}

	@Test
	public void paidBookingTakesTheSmsCodeDebitsTheCardAndShowsInTheRecords() {
		BigDecimal before = backend.beijing.balanceOf(CARD);
		BJConfirmedRegisteredActivity confirm = toConfirm(R.id.rb_normal);
		assertTrue(visibleTexts(confirm).contains("（支付卡余额：" + before + "元）"));
		BJRegisteredaffirmActivity affirm = toPayment(confirm);
		// The code is read from the backend's payment side for the shown order number, so the
		// right code is entered.
		type(affirm, R.id.ed_yanzhenma, backend.pay.smsCode(((TextView) affirm.findViewById(R.id.tv_orderhao)).getText().toString()));
		affirm.findViewById(R.id.btn_querenpay).performClick();
		BJRegisteredResultActivity result = next(affirm, BJRegisteredResultActivity.class);
		// A paid booking debits exactly the 5.00 fee, and the result screen shows the visit number
		// the backend stored.
		assertEquals(before.subtract(new BigDecimal("5.00")), backend.beijing.balanceOf(CARD));
		assertTrue(visibleTexts(result).contains(backend.beijing.bookings.get(0).getString("visitNo")));
		assertEquals("肾内科", ((TextView) result.findViewById(R.id.tv_department)).getText().toString());
		BJRSCActivity rsc = open(R.id.lay_bj_rsc, BJRSCActivity.class);
		rsc.findViewById(R.id.rb_normal).performClick();
		BJRSCListActivity records = next(rsc, BJRSCListActivity.class);
		// open() reuses main, so the records screen shows the booking just made as one successful
		// row.
		waitFor("the booking in the records", () -> rows(records, R.id.lv).size() == 1 && rows(records, R.id.lv).get(0).contains("挂号成功"));
	}

	@Test
	public void medicareReservationIsMadeWithoutPayment() {
		BigDecimal before = backend.beijing.balanceOf(CARD);
		BJConfirmedRegisteredActivity confirm = toConfirm(R.id.rb_medicare);
		confirm.findViewById(R.id.btn).performClick();
		BJRegisteredResultActivity result = next(confirm, BJRegisteredResultActivity.class);
		assertTrue(visibleTexts(result).contains("就医须知"));
		// A medicare booking leaves the balance unchanged and is stored with type "1".
		assertEquals(before, backend.beijing.balanceOf(CARD));
		assertEquals("1", backend.beijing.bookings.get(0).getString("type"));
	}

	@Test
	public void refundFromTheRecordDetailReturnsTheFeeAndRemovesTheRecord() {
		sign(CARD);
		// Tomorrow's date in yyyyMMdd form, so the seeded paid booking is still refundable as a
		// future visit.
		String day = LocalDate.now().plusDays(1).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
		backend.beijing.bookings.add(new JSONObject().fluentPut("user", "u1001").fluentPut("cardNo", CARD).fluentPut("type", "0").fluentPut("visitNo", "0007")
				.fluentPut("visitDate", day).fluentPut("visitTime", "上午").fluentPut("rowId", "普通门诊").fluentPut("office", "肾内科").fluentPut("refPrice", "5.00")
				.fluentPut("ntradeList", "T1"));
		BigDecimal before = backend.beijing.balanceOf(CARD);
		open(R.id.lay_bj_signing, BJSelectMedicareActivity.class).finish();
		BJRSCActivity rsc = open(R.id.lay_bj_rsc, BJRSCActivity.class);
		rsc.findViewById(R.id.rb_normal).performClick();
		BJRSCListActivity records = next(rsc, BJRSCListActivity.class);
		pickRow(records, R.id.lv, "肾内科");
		BJRSCDetailActivity detail = next(records, BJRSCDetailActivity.class);
		assertTrue(visibleTexts(detail).contains("0007"));
		detail.findViewById(R.id.btn).performClick();
		// The refund goes ahead on the negative button; the detail then finishes itself.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor("the detail to close", detail::isFinishing);
		// The detail's result code is handed back to the list by hand; the list then reloads,
		// shows the refund dialog and no rows.
		shadowOf(records).receiveResult(lastIntent, shadowOf(detail).getResultCode(), null);
		assertTrue(dialogText().contains("退号成功"));
		assertEquals(View.VISIBLE, records.findViewById(R.id.tv_no_data).getVisibility());
		// The 5.00 fee is credited back and the backend holds no booking any more.
		assertEquals(before.add(new BigDecimal("5.00")), backend.beijing.balanceOf(CARD));
		assertTrue(backend.beijing.bookings.isEmpty());
	}

	@Test
	public void medicalResultsListTheMonthsReportsAndOpenOne() {
		sign(CARD);
		BJMedicalRsultActivity query = open(R.id.lay_bj_medical_result, BJMedicalRsultActivity.class);
		query.findViewById(R.id.btn_search).performClick();
		BJMedicalResultListActiviy list = next(query, BJMedicalResultListActiviy.class);
		// Exactly two reports are expected before one is opened.
		waitFor("the reports", () -> rows(list, R.id.lv_record).size() == 2);
		pickRow(list, R.id.lv_record, "胸部X线");
		assertTrue(visibleTexts(next(list, BJMedicalResultDetailActivity.class)).contains("A20002"));
	}

	@Test
	public void noticePageOpens() {
		BJNoticeActivity notice = open(R.id.lay_bj_notice_to_users, BJNoticeActivity.class);
		assertTrue(visibleTexts(notice).contains(notice.getString(R.string.bj_user_notice)));
	}

	@Test
	public void signingWithoutTheEthnicGroupShowsItsMessageAndSendsNothing() {
		BJSelectMedicareActivity select = open(R.id.lay_bj_signing, BJSelectMedicareActivity.class);
		select.findViewById(R.id.btn_signing).performClick();
		BJSigningActivity form = next(select, BJSigningActivity.class);
		type(form, R.id.et_contact_name, "张四");
		type(form, R.id.et_contact_phone, "13900000009");
		form.findViewById(R.id.btn_signing).performClick();
		// Validation happens before any request: the toast is already shown after the click, and
		// the request log has no contract path.
		assertEquals("请输入民族", ShadowToast.getTextOfLatestToast());
		assertFalse(backend.state.requests.contains("/register/makeBjyyContract.do"));
	}

	@Test
	public void unsigningAnUnsignedCardIsRefusedAndSendsNoCancel() {
		BJUnsigningActivity screen = open(R.id.lay_bj_unsigning, BJUnsigningActivity.class);
		screen.findViewById(R.id.btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Without sign() no contract exists, so the refusal comes back and the request log shows
		// no cancel call.
		waitFor("the refusal", () -> dialogText().contains("此卡暂未签约"));
		assertFalse(backend.state.requests.contains("/register/cancelBjContract.do"));
	}

	@Test
	public void aWrongSmsCodePaysNothingAndBooksNothing() {
		BigDecimal before = backend.beijing.balanceOf(CARD);
		BJRegisteredaffirmActivity affirm = toPayment(toConfirm(R.id.rb_normal));
		// A code the backend did not issue, so neither payment nor booking may happen.
		type(affirm, R.id.ed_yanzhenma, "12345");
		affirm.findViewById(R.id.btn_querenpay).performClick();
		waitFor("the refusal", () -> dialogText().contains("短信验证码错误"));
		assertEquals(before, backend.beijing.balanceOf(CARD));
		assertTrue(backend.beijing.bookings.isEmpty());
	}
}
