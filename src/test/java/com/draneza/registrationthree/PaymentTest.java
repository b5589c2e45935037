/*
 * Drives the payment screens under Robolectric and checks each step in two places: in the texts a
 * screen shows and in the records kept by the shared `backend` object (orders, recipes, e-tokens,
 * stays, patients). Tests start from signedIn and move between screens with open, which clicks a
 * button first and then waits through next for the activity it should start. They use waitFor
 * wherever a screen fills itself after it opens. The fee list holds one trailing row beyond its
 * fee rows, and tick, unpaid and the final count of the outpatient test all allow for it. The
 * queue test adds a card to the backend and takes it out again in a finally block.
 */
package com.draneza.registrationthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draneza.registrationthree.my.activity.MyActivity;
import com.draneza.registrationthree.my.record.JiaofeidetailsActivity;
import com.draneza.registrationthree.my.record.JiaofeirecordActivity;
import com.draneza.registrationthree.pay.PayActivity;
import com.draneza.registrationthree.pay.activity.BindedEtocken;
import com.draneza.registrationthree.pay.activity.CardpayActivity;
import com.draneza.registrationthree.pay.activity.DingdandetailsActivity;
import com.draneza.registrationthree.pay.activity.PayresultActivity;
import com.draneza.registrationthree.pay.activity.TradeverifyActivity;
import com.draneza.registrationthree.prepayment.activity.zhuyuan.ZhuyuanActivity;
import com.draneza.registrationthree.prepayment.activity.zhuyuan.ZhuyuanFeeque;
import com.draneza.registrationthree.prepayment.activity.zhuyuan.Zhuyuanfeeinquire;
import com.draneza.registrationthree.prepayment.activity.zhuyuan.Zhuyuanjiaoyueaffirm;
import com.draneza.registrationthree.prepayment.activity.zhuyuan.ZhuyuanmoneyActivity;
import com.draneza.registrationthree.prepayment.activity.zhuyuan.ZhuyuanpayActivity;
import com.draneza.registrationthree.prepayment.activity.zhuyuan.Zhuyuanpayfinish;
import com.draneza.registrationthree.prepayment.activity.zhuyuan.ZhuyuanshaixuanActivity;
import com.draneza.registrationthree.queuing.activity.QueuingActivity;
import com.draneza.registrationthree.queuing.activity.QueuningbeginActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Queue reminder, outpatient fees, payment records, inpatient deposit and fees (hospital 29028001, user u1001). */
public class PaymentTest extends AppTestBase {

	@Before
	public void forgetTheHospital() {
		// RegistrationSession comes from getInstance, so it is not rebuilt for each test.
		// Replacing hospitalInfo with an empty map stops a hospital chosen in an earlier test from
		// carrying over, and each test must choose its hospital again through signedIn.
		RegistrationSession.getInstance().hospitalInfo = new HashMap<String, Object>();
	}

	/** The main screen with 成都市第一人民医院 chosen; the next gated click signs in as u1001. */
	private static MainActivity signedIn() {
		MainActivity main = startApp("四川省", "四川成都市", "成都武侯区");
		chooseHospital(main, "成都市第一人民医院");
		signInAs("u1001");
		return main;
	}

	/**
	 * The click comes first and the wait after, so next sees the activity this click started. The
	 * class passed in must be the screen that this button starts.
	 */
	private static <T extends Activity> T open(Activity from, int button, Class<T> cls) {
		from.findViewById(button).performClick();
		return next(from, cls);
	}

	private static ListView filled(Activity a, int id, int rows) {
		ListView list = (ListView) a.findViewById(id);
		// Waits for at least `rows` entries, not exactly that many. The adapter can be null until
		// the screen sets it, hence the null check before getCount.
		waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() >= rows);
		return list;
	}

	/** Ticks the unpaid recipe of the department. */
	private static void tick(ListView list, String levelName) {
		// Stops before the last adapter position, which is the trailing row and not a recipe. Each
		// row whose levelName matches has its box_danxuan clicked on a view freshly built by
		// getView with no recycled view. Two recipes of the same department would therefore both
		// be ticked, and a name that matches no row ticks nothing without failing.
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++)
			if (levelName.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("levelName")))
				list.getAdapter().getView(i, null, list).findViewById(R.id.box_danxuan).performClick();
	}

	/**
	 * Sets the text directly, with no focus change or key events.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Matches with contains, so the wait ends as soon as the text includes `part` anywhere; for
	 * example, a wait for "3" also ends on "13".
	 */
	private static void waitForText(Activity a, int id, String part) {
		waitFor(part, () -> ((TextView) a.findViewById(id)).getText().toString().contains(part));
	}

	/**
	 * Waits for rows + 1 entries because of the trailing row: unpaid(main, 3) returns once the
	 * adapter holds at least 4 entries, that is, three unpaid recipes.
	 */
	private static PayActivity unpaid(MainActivity main, int rows) {
		PayActivity pay = open(main, R.id.pay, PayActivity.class);
		filled(pay, R.id.lv_pay_indent, rows + 1);
		return pay;
	}

	@Test
	public void queueReminderShowsMyNumberTheCalledOneAndMyStateOnEachRefresh() {
		// An order booked for u1001 at the chosen hospital under the first card's mediNo. The card
		// added below has no order, and the reminder screen must tell the two cards apart.
		JSONObject order = JSON.parseObject("{orderId:'GHQ0001',userId:'u1001',status:'BOOKED',refunded:'0',hospitalId:'29028001',levelName:'心血管内科',"
				+ "hospitalName:'成都市第一人民医院',doctorName:'王建国',mediType:'1',mediNo:'6217850000001234567',timeRegion:'1',waitId:'5'}");
		// visitDate is today's date at run time, in yyyyMMdd, so the order is always dated the day
		// the test runs.
		order.put("visitDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
		backend.booking.orders.add(order);
		// A second card for u1001 is built from the first patient's row. The clone gets a new
		// mediNo, and its displayNo has the same last four digits swapped, so the card dialog
		// shows two distinct cards.
		JSONObject other = (JSONObject) backend.patients.of("u1001", "29028001").get(0).clone();
		other.put("mediNo", "6217850000005555666");
		other.put("displayNo", other.getString("displayNo").replace("4567", "5666"));
		backend.patients.byUser.get("u1001").add(other);
		QueuingActivity queue;
		// The added card lives in the shared backend data. The finally block takes it out again
		// even when a wait fails, so later tests see only the seed patients.
		try {
			queue = open(signedIn(), R.id.queuing, QueuingActivity.class);
			waitFor("my appointment", () -> visibleTexts(queue).contains("王建国"));
			queue.findViewById(R.id.lay_jiuzhenka).performClick();
			// Item 1 is the card appended above, after the seed patient, so choosing it must show
			// the no-reminder message. Item 0 then brings back the original card and its
			// appointment.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			waitFor("no reminder for the other card", () -> visibleTexts(queue).contains("该就诊人没有需要候诊提醒的记录"));
			queue.findViewById(R.id.lay_jiuzhenka).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			waitFor("my appointment again", () -> visibleTexts(queue).contains("王建国"));
		} finally {
			backend.patients.byUser.get("u1001").remove(other);
		}
		((ListView) queue.findViewById(R.id.lv_dotctor_poss)).performItemClick(null, 0, 0);
		QueuningbeginActivity begin = next(queue, QueuningbeginActivity.class);
		// The number must read 3 before the refresh and 4 after it. Because waitForText matches
		// with contains, the test relies on these being single digits.
		waitForText(begin, R.id.tv_suzi, "3");
		assertTrue(visibleTexts(begin).containsAll(java.util.List.of("张三", "心血管内科", "5", "排队中，未过号")));
		// btn_right makes the screen ask again, and the wait below ends only once the new answer
		// is shown.
		begin.findViewById(R.id.btn_right).performClick();
		waitForText(begin, R.id.tv_suzi, "4");
	}

	@Test
	public void payOutpatientFeesWithTheSmsCodeOfTheOrder() {
		MainActivity main = signedIn();
		PayActivity pay = unpaid(main, 3);
		ListView list = (ListView) pay.findViewById(R.id.lv_pay_indent);
		// Tapping row 0 opens the order detail, which must list the drug. The list stays on
		// PayActivity, so tick and btn_jiaofei below still act on it.
		list.performItemClick(null, 0, 0);
		assertTrue(visibleTexts(next(pay, DingdandetailsActivity.class)).contains("阿司匹林肠溶片"));
		// Two departments are ticked, and their fees must add up to 155.5元 on the verify screen.
		// This leaves one unpaid recipe for the final count.
		tick(list, "心血管内科");
		tick(list, "消化内科");
		TradeverifyActivity verify = open(pay, R.id.btn_jiaofei, TradeverifyActivity.class);
		waitForText(verify, R.id.tv_zhufu_chufang, "155.5元");
		CardpayActivity card = open(verify, R.id.btn_fukuan, CardpayActivity.class);
		waitFor("the card", () -> ((TextView) card.findViewById(R.id.tv_jiuzhenrenname)).length() > 0);
		card.findViewById(R.id.lay_jiuzhenren).performClick();
		// Item 1 of the card dialog picks the second bound card, whose number is the cardId
		// expected on the paid order.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		card.findViewById(R.id.btn_code).performClick();
		waitForText(card, R.id.tv_phone_tx, "138****0001");
		// The order id is read from the app after the code request, and smsCode gives the code the
		// backend issued for that order.
		String orderId = main.appServices.orderId, code = backend.pay.smsCode(orderId);
		// A wrong code that always differs from the real one: if the real code is "000000" the
		// test types "111111", and for any other code it types "000000".
		type(card, R.id.et_msg_code, code.equals("000000") ? "111111" : "000000");
		card.findViewById(R.id.btn_queren).performClick();
		assertEquals("短信验证码错误", shadowOf(dialog("the refusal")).getMessage().toString());
		// A refused code must leave the order unpaid.
		assertFalse(backend.pay.orders.get(orderId).containsKey("paidAt"));
		type(card, R.id.et_msg_code, code);
		assertTrue(visibleTexts(open(card, R.id.btn_queren, PayresultActivity.class)).contains("缴费成功！支付总额：155.50"));
		assertEquals("6217850000007654321", backend.pay.orders.get(orderId).getString("cardId"));
		// Reopens the list from the main screen. Two of the three unpaid recipes were paid, so one
		// remains beside the trailing row (getCount() - 1 == 1).
		assertEquals(1, ((ListView) unpaid(main, 1).findViewById(R.id.lv_pay_indent)).getAdapter().getCount() - 1);
	}

	@Test
	public void aboveTheLimitTheETokenIsBoundFirstAndThenRequired() {
		PayActivity pay = unpaid(signedIn(), 1);
		// Only this department's recipe is ticked. The test relies on its amount being above the
		// limit that calls for an e-token.
		tick((ListView) pay.findViewById(R.id.lv_pay_indent), "骨科");
		TradeverifyActivity verify = open(pay, R.id.btn_jiaofei, TradeverifyActivity.class);
		// Waits until the e-token query has reached the backend and the latest dialog is closed.
		// btn_fukuan is clicked only after the screen has that answer, so it opens the bind screen
		// rather than the card payment.
		waitFor("the e-token check", () -> backend.state.requests.contains("/register/queryEToken_com.do") && !ShadowDialog.getLatestDialog().isShowing());
		BindedEtocken bind = open(verify, R.id.btn_fukuan, BindedEtocken.class);
		// receiveResult below needs the intent that opened the bind screen, so it is taken right
		// after open, before anything else starts.
		Intent toBind = lastIntent;
		type(bind, R.id.ed_etocken, "ET123456");
		bind.findViewById(R.id.btn_nextqr).performClick();
		waitFor("the binding", bind::isFinishing);
		assertEquals("ET123456", backend.pay.etokens.get("u1001"));
		// Robolectric does not pass a finished activity's result back to its caller on its own.
		// receiveResult delivers the bind screen's result code to verify, together with the intent
		// that started it, and verify then moves on to CardpayActivity.
		shadowOf(verify).receiveResult(toBind, shadowOf(bind).getResultCode(), null);
		CardpayActivity card = next(verify, CardpayActivity.class);
		type(card, R.id.et_msg_code, "123456");
		card.findViewById(R.id.btn_queren).performClick();
		// Once a token is bound, an SMS code alone is not enough: confirming without the token is
		// refused with a toast, and the backend recipe must stay without payStat.
		assertEquals("请填写动态口令", getTextOfLatestToast());
		assertFalse(backend.pay.recipes.get(3).containsKey("payStat"));
	}

	@Test
	public void paymentRecordsListThePaidItemsOfTheCardAndTheirDetail() {
		MyActivity my = open(signedIn(), R.id.img_myactivity, MyActivity.class);
		tapAs("u1001", my, R.id.jiaofei_jilv);
		JiaofeirecordActivity records = next(my, JiaofeirecordActivity.class);
		// filled waits for at least one record before position 0 is clicked. The hospital name is
		// checked on the records screen, then the doctor, fee item, amount and date on the detail
		// screen.
		filled(records, R.id.lv_jiaofee_record, 1).performItemClick(null, 0, 0);
		assertTrue(visibleTexts(records).contains("成都市第一人民医院"));
		assertTrue(visibleTexts(next(records, JiaofeidetailsActivity.class)).containsAll(java.util.List.of("王建国", "诊查费", "25.00元", "2024-02-20")));
	}

	@Test
	public void inpatientDepositRaisesTheBalanceOfTheStay() {
		MainActivity main = signedIn();
		ZhuyuanActivity stay = open(main, R.id.prepayment, ZhuyuanActivity.class);
		// Tapping next with an empty stay id must stop on this screen with a toast.
		stay.findViewById(R.id.btn_next).performClick();
		assertEquals("住院ID不可为空", getTextOfLatestToast());
		type(stay, R.id.ed_editText, "ZY2024001");
		ZhuyuanmoneyActivity money = open(stay, R.id.btn_next, ZhuyuanmoneyActivity.class);
		// The balance is read from the backend rather than written into the test, so the expected
		// texts follow the seed data.
		String before = backend.pay.stays.get("29028001/ZY2024001").getString("yjjAmount");
		assertTrue(visibleTexts(money).containsAll(java.util.List.of(before + "元", "510107199001011234")));
		money.findViewById(R.id.zhuyuan_next).performClick();
		// The same rule holds for the amount: an empty deposit is refused with a toast.
		assertEquals("住院预交金不能为空", getTextOfLatestToast());
		type(money, R.id.ed_sichuan_jinge, "200");
		Zhuyuanjiaoyueaffirm affirm = open(money, R.id.zhuyuan_next, Zhuyuanjiaoyueaffirm.class);
		ZhuyuanpayActivity pay = open(affirm, R.id.btn_sichuan_fukuan, ZhuyuanpayActivity.class);
		pay.findViewById(R.id.lay_jiuzhenren).performClick();
		// Item 1 again picks the second bound card, which is the cardId expected on the deposit
		// order.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		pay.findViewById(R.id.btn_yanzhengma).performClick();
		waitForText(pay, R.id.tv_phone_xs, "138****0001");
		type(pay, R.id.edt_yanzhengma, backend.pay.smsCode(main.appServices.orderId));
		// The finish screen must show the 200.00 top-up, the stay's patient data and the earlier
		// balance `before`.
		assertTrue(visibleTexts(open(pay, R.id.btn_queren, Zhuyuanpayfinish.class))
				.containsAll(java.util.List.of("充值成功，充值金额200.00元", "张三", "510107199001011234", "13800000001", "骨科", "2024-03-05", before)));
		assertEquals("6217850000007654321", backend.pay.orders.get(main.appServices.orderId).getString("cardId"));
		// The balance the money screen must show next: before plus 200, at two decimals; for
		// example, "1000.00" gives "1200.00". setScale(2) has no rounding mode, so a balance with
		// more than two decimals would throw ArithmeticException instead of rounding.
		String after = new java.math.BigDecimal(before).add(new java.math.BigDecimal(200)).setScale(2).toPlainString();
		// Reopens the money screen from the stay screen, whose id field still holds the typed id,
		// so the balance is fetched again.
		assertTrue(visibleTexts(open(stay, R.id.btn_next, ZhuyuanmoneyActivity.class)).contains(after + "元"));
	}

	@Test
	public void inpatientFeesOfAStayFilteredByDateRange() {
		ZhuyuanActivity stay = open(signedIn(), R.id.prepayment, ZhuyuanActivity.class);
		// radBtnHistory switches the screen to the fee query by stay id and admission date.
		stay.findViewById(R.id.radBtnHistory).performClick();
		type(stay, R.id.ed_zhuyuanid, "ZY2024001");
		// pick takes a zero-based month, as DatePickerDialog.updateDate does, so (2024, 2, 5) is 5
		// March 2024. The screen writes that date as "2024-03-5", with the month padded and the
		// day not.
		pick(stay, R.id.Lay_zhuyuanrq, 2024, 2, 5);
		waitForText(stay, R.id.tv_zhuyuanri, "2024-03-5");
		ZhuyuanFeeque fees = open(stay, R.id.btn_sichuan_next, ZhuyuanFeeque.class);
		assertTrue(visibleTexts(fees).containsAll(java.util.List.of("张三", "骨科", "2024-03-05")));
		Zhuyuanfeeinquire list = open(fees, R.id.lay_jiuzhenfee, Zhuyuanfeeinquire.class);
		assertTrue(visibleTexts(list).containsAll(java.util.List.of("床位费", "50.00元")));
		list.getSupportActionBar().getCustomView().findViewById(R.id.btn_right).performClick();
		ZhuyuanshaixuanActivity filter = next(list, ZhuyuanshaixuanActivity.class);
		// The filter screen opens with the admission date picked earlier.
		assertTrue(visibleTexts(filter).contains("2024-03-5"));
		// With the start moved to 6 March, the list must hold exactly these two fees, in this
		// order.
		pick(filter, R.id.lay_start_date, 2024, 2, 6);
		assertEquals(java.util.List.of("血常规", "骨科换药"), feeNames(open(filter, R.id.btn_queding, Zhuyuanfeeinquire.class)));
		// A finish date moves the start six months back.
		pick(filter, R.id.lay_finish_date, 2024, 2, 7);
		// Worked example: a finish of 2024-03-7 minus six months gives 2023-09-7, which replaces
		// the start of 2024-03-6 picked above.
		assertTrue(visibleTexts(filter).containsAll(java.util.List.of("2023-09-7", "2024-03-7")));
		// The range from 2023-09-7 to 2024-03-7 must list exactly these two fees, in this order.
		assertEquals(java.util.List.of("床位费", "血常规"), feeNames(open(filter, R.id.btn_queding, Zhuyuanfeeinquire.class)));
	}

	/**
	 * Clicks the date row, takes the latest dialog as the DatePickerDialog it opened, sets the
	 * date and confirms. The final idle runs the work that the positive button left queued on the
	 * main looper, so the screen's date text is set before the caller checks it.
	 */
	private static void pick(Activity a, int row, int year, int month, int day) {
		a.findViewById(row).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the itemName of every adapter entry, without skipping a trailing row as tick does, and
	 * keeps them in list order. assertEquals therefore checks both which fees are listed and their
	 * order.
	 */
	private static java.util.List<Object> feeNames(Zhuyuanfeeinquire list) {
		ListView view = (ListView) list.findViewById(R.id.list_zhuyuanfee);
		java.util.List<Object> names = new java.util.ArrayList<>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) names.add(((Map<?, ?>) view.getAdapter().getItem(i)).get("itemName"));
		return names;
	}
}
