/*
 * Runs the Hunan hospital panel end to end: booking by date and department, registration and
 * transaction records with date filters, the medical account with binding, recharge and refund,
 * and the service notices. hunanMain reaches the panel through the city row, and enterCard and
 * account build on it to reach a treatment card's account screen. Helpers pick list rows by their
 * shown text, tap calendar cells with touch events, fill date pickers and type the SMS code the
 * backend issued. Expected balances are computed with BigDecimal from the stored amount before
 * each action. The last tests check refusals that must change nothing.
 */
package com.draneza.registrationthree;

import static org.junit.Assert.assertEquals;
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
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draneza.common.utils.CardNumberMasker;
import com.draneza.registrationthree.activity.ListHospitalActivity;
import com.draneza.registrationthree.activity.RegionActivity;
import com.draneza.registrationthree.activity.SelectProvinceActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNConfirmedDealActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNDepartmentListActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNMedicalCardActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNRegisteredInfoActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNRegisteredResultActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNRegisteredaffirmActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNRegisteredsActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNBindCardActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNDealDetailActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNDealRecordActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNDealRecordFilterAcitivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNFilterResultActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNNoticeActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNRecordDetialActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNRecordFilterAcitivity;
import com.draneza.registrationthree.twoterm.hunan.fragment.HNDealRecordListActivity;
import com.draneza.registrationthree.twoterm.hunan.fragment.HNRegisteredEnterActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNChargeActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNChargeResultActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNConfirmedChargeActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNDebitAcitivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNDebitConfirmedAcitvity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNDebitResultActivity;
import com.draneza.registrationthree.twoterm.hunan.fragment.HNMedicalAccountActivity;
import com.draneza.registrationthree.twoterm.hunan.fragment.HNMedicalAuthActivity;
import com.draneza.registrationthree.twoterm.hunan.fragment.HNSelectDateActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Hunan panel (region 00019): booking, records, medical account, recharge, refund, transactions, notices. */
public class HunanTest extends AppTestBase {

	/** The main screen with 长沙市人民医院 chosen through the city row (湖南 -> 长沙); sign-in as u1001 waits for a gated click. */
	private MainActivity hunanMain() {
		// The sign-in is registered first and is used only when a gated click asks for it.
		signInAs("u1001");
		MainActivity main = launch("湖南省", "长沙市", "芙蓉区");
		// The hospital list opened at start is closed unused so the city row can be used.
		next(main, ListHospitalActivity.class).finish();
		main.findViewById(R.id.lyt_select_city).performClick();
		SelectProvinceActivity provinces = next(main, SelectProvinceActivity.class);
		Intent toProvinces = lastIntent;
		pick(provinces, R.id.lv_province, "湖南");
		RegionActivity cities = next(provinces, RegionActivity.class);
		Intent toCities = lastIntent;
		pick(cities, R.id.lv_region, "长沙");
		// Results are handed back innermost first: from the cities to the provinces, then from the
		// provinces to main.
		shadowOf(provinces).receiveResult(toCities, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		shadowOf(main).receiveResult(toProvinces, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
		main.findViewById(R.id.lyt_hospital).performClick();
		chooseHospital(main, "长沙市人民医院");
		assertEquals(View.VISIBLE, main.findViewById(R.id.include_view2_hn_mian_function).getVisibility());
		return main;
	}

	/** Clicks the first row of the list (or grid) that shows the text. */
	private static void pick(Activity a, int listId, String text) {
		AbsListView list = (AbsListView) a.findViewById(listId);
		// Waits until some row shows the text, then looks that row up again to click it.
		waitFor("a row showing " + text, () -> row(list, text) >= 0);
		int i = row(list, text);
		// The row view is built fresh for the click, and the row index is passed as both position
		// and id.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	private static int row(AbsListView list, String text) {
		// Builds each row's view to read its texts; while there is no adapter the loop does not
		// run and -1 is returned.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (texts(list.getAdapter().getView(i, null, list)).contains(text)) return i;
		}
		return -1;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps the calendar cell of the day so many days from today. */
	private static void tapDay(HNSelectDateActivity dates, int days) {
		Calendar want = Calendar.getInstance();
		want.add(Calendar.DATE, days);
		// Only the first child of this grid, the first month shown, is searched.
		ViewGroup grid = (ViewGroup) dates.findViewById(55);
		// Waits for layout as well as for children, because the tap coordinates come from each
		// cell's position and size.
		waitFor("the month grid", () -> grid.getChildCount() > 0 && grid.getChildAt(0).getWidth() > 0);
		ViewGroup month = (ViewGroup) grid.getChildAt(0);
		for (int i = 0; i < month.getChildCount(); i++) {
			View cell = month.getChildAt(i);
			Calendar c = Calendar.getInstance();
			// Each cell's tag is its Date, and a cell matches when both its year and its day of
			// year are equal.
			c.setTime((Date) cell.getTag());
			if (c.get(Calendar.DAY_OF_YEAR) == want.get(Calendar.DAY_OF_YEAR) && c.get(Calendar.YEAR) == want.get(Calendar.YEAR)) {
				// Centre of the cell in the month view's coordinates; a cell at left 100 with
				// width 40 is tapped at x 120.
				float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
				long t = SystemClock.uptimeMillis();
				// A down event and an up event 50 ms later at the same point make one tap on the
				// month view.
				month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
				month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
				return;
			}
		}
		// Reached only when no cell of the first month holds the wanted day.
		throw new AssertionError("no cell for " + want.getTime());
	}

	@Test
	public void bookWithAnActivatedHospitalCardAndAnSmsCode() {
		MainActivity main = hunanMain();
		main.findViewById(R.id.lay_hn_registered).performClick();
		HNSelectDateActivity dates = next(main, HNSelectDateActivity.class);
		tapDay(dates, 2);
		dates.findViewById(R.id.btn_search).performClick();
		HNDepartmentListActivity departments = next(dates, HNDepartmentListActivity.class);
		pick(departments, R.id.gv, "心血管内科");
		HNMedicalCardActivity card = next(departments, HNMedicalCardActivity.class);
		type(card, R.id.et_card, "6217580000000001001");
		card.findViewById(R.id.btn_next).performClick();
		// Refusing the activation offer with the negative button still goes on to the slot list.
		dialog("the activation offer").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		HNRegisteredsActivity slots = next(card, HNRegisteredsActivity.class);
		AbsListView list = (AbsListView) slots.findViewById(R.id.lv);
		waitFor("the slots", () -> row(list, "普通号") >= 0);
		// The book button is read from inside the row's view and clicked directly, not through the
		// list.
		TextView book = (TextView) list.getAdapter().getView(row(list, "普通号"), null, list).findViewById(R.id.btn);
		assertEquals("挂号", book.getText().toString());
		book.performClick();
		HNRegisteredInfoActivity info = next(slots, HNRegisteredInfoActivity.class);
		info.findViewById(R.id.tv_notice).performClick();
		// The notice screen opened from the info form must begin with the expected booking rule
		// text.
		assertTrue(((TextView) next(info, HNNoticeActivity.class).findViewById(R.id.tv_notice_2)).getText().toString().startsWith("可预约次日起2月以内就诊号"));
		type(info, R.id.et_phone, "13900000009");
		((CheckBox) info.findViewById(R.id.cb)).setChecked(true);
		// The phone is typed and the agreement box ticked before Next is clicked.
		info.findViewById(R.id.btnNext).performClick();
		HNConfirmedDealActivity confirm = next(info, HNConfirmedDealActivity.class);
		confirm.findViewById(R.id.btn).performClick();
		HNRegisteredaffirmActivity affirm = next(confirm, HNRegisteredaffirmActivity.class);
		TextView orderNo = (TextView) affirm.findViewById(R.id.tv_orderhao);
		// The order number appears once the order is made, so the test waits for it before asking
		// for a code.
		waitFor("the order", () -> orderNo.getText().length() > 0);
		// The chosen slot is an afternoon one.
		assertEquals("下午", ((TextView) affirm.findViewById(R.id.tv_ampm)).getText().toString());
		TextView getCode = (TextView) affirm.findViewById(R.id.btn_balance);
		getCode.performClick();
		// A countdown containing 秒 shows that the code request went through.
		waitFor("the countdown", () -> getCode.getText().toString().contains("秒"));
		String orderId = orderNo.getText().toString();
		// Types the code the backend issued for this order id.
		type(affirm, R.id.ed_yanzhenma, backend.pay.smsCode(orderId));
		affirm.findViewById(R.id.btn_querenpay).performClick();
		HNRegisteredResultActivity result = next(affirm, HNRegisteredResultActivity.class);
		JSONObject order = backend.hunan.orders.get(orderId);
		// The backend order must be MADE and carry the card number typed earlier.
		assertEquals("MADE", order.getString("state"));
		assertEquals("6217580000000001001", order.getString("trmtNo"));
		// The result screen shows the order's asRowId.
		assertTrue(visibleTexts(result).contains(order.getString("asRowId")));
	}

	/** Signs in from the medical-account button and enters the treatment card; the auth screen is returned. */
	private HNMedicalAuthActivity enterCard(String trmtNo) {
		MainActivity main = hunanMain();
		main.findViewById(R.id.lay_hn_medical_account).performClick();
		HNMedicalAuthActivity auth = next(next(main, HNMedicalAccountActivity.class), HNMedicalAuthActivity.class);
		type(auth, R.id.et, trmtNo);
		// Returns before any reply arrives, so each caller decides whether the next screen or a
		// refusal is expected.
		auth.findViewById(R.id.btn).performClick();
		return auth;
	}

	private static void waitForText(Activity a, String text) {
		waitFor(text, () -> visibleTexts(a).contains(text));
	}

	@Test
	public void unboundCardIsBoundToADebitCardShownInTheAccountAndUnbound() {
		HNMedicalAuthActivity auth = enterCard("8300001001");
		// 8300001001 has no bank card bound, so the bind screen opens.
		HNBindCardActivity bind = next(auth, HNBindCardActivity.class);
		Intent toBind = lastIntent;
		waitForText(bind, "张三");
		bind.findViewById(R.id.btn).performClick();
		// The bind screen finishing marks the binding as done, and the backend card then holds the
		// bank number.
		waitFor("the binding", () -> bind.isFinishing());
		assertEquals("6217850000001234567", backend.hunan.cards.get("8300001001").getString("bank"));
		// Only the result code is handed back, with null data.
		shadowOf(auth).receiveResult(toBind, shadowOf(bind).getResultCode(), null);
		HNMedicalAccountActivity account = next(auth, HNMedicalAccountActivity.class);
		// A freshly bound card shows a zero balance.
		waitForText(account, "0.00 元");
		// The bank number is shown in masked form, matched here with CardNumberMasker.mask.
		assertTrue(visibleTexts(account).contains(CardNumberMasker.mask("6217850000001234567")));
		account.findViewById(R.id.btn_unbind).performClick();
		// The negative button confirms the unbinding here.
		dialog("the unbind question").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// After unbinding, the bind option comes back and the backend's bank field is empty.
		waitFor("the bind button", () -> account.findViewById(R.id.lyt_bind).getVisibility() == View.VISIBLE);
		assertEquals("", backend.hunan.cards.get("8300001001").getString("bank"));
	}

	/** The account screen of 8300003003, bound to u1001's first debit card, showing its balance. */
	private HNMedicalAccountActivity account() {
		HNMedicalAuthActivity auth = enterCard("8300003003");
		HNMedicalAccountActivity account = next(auth, HNMedicalAccountActivity.class);
		// The balance is shown as the stored amount followed by a space and 元.
		waitForText(account, backend.hunan.cards.get("8300003003").getString("amt") + " 元");
		return account;
	}

	private static String amt(String plus) {
		// Adds plus to the card's stored amount with BigDecimal; the sum keeps the larger scale,
		// so 100.00 plus 50 gives 150.00 and plus -20 gives 80.00.
		return new BigDecimal(backend.hunan.cards.get("8300003003").getString("amt")).add(new BigDecimal(plus)).toPlainString();
	}

	/** Asks for the SMS code on the screen and types the one the backend sent to u1001. */
	private static void smsCode(Activity a, int send, int edit) {
		TextView button = (TextView) a.findViewById(send);
		button.performClick();
		// The countdown text means the code was sent, so the backend now holds one for the user.
		waitFor("the countdown", () -> button.getText().toString().contains("秒"));
		// Codes here are issued per user, not per order as in the booking test.
		type(a, edit, backend.hunan.smsCode("u1001"));
	}

	/** Recharge of 50 from the account screen up to the confirmation with the SMS code typed. */
	private static HNConfirmedChargeActivity charge50(HNMedicalAccountActivity account) {
		account.findViewById(R.id.lyt_charge).performClick();
		HNChargeActivity charge = next(account, HNChargeActivity.class);
		type(charge, R.id.et_money, "50");
		charge.findViewById(R.id.btn).performClick();
		HNConfirmedChargeActivity confirm = next(charge, HNConfirmedChargeActivity.class);
		smsCode(confirm, R.id.btn_sendSMSCode, R.id.edt_SMSCode);
		return confirm;
	}

	/** The refund screen from the account screen, after asking for the amount. */
	private static HNDebitAcitivity refund(HNMedicalAccountActivity account, String amount) {
		account.findViewById(R.id.lyt_refund).performClick();
		HNDebitAcitivity debit = next(account, HNDebitAcitivity.class);
		type(debit, R.id.et_price, amount);
		debit.findViewById(R.id.btn).performClick();
		return debit;
	}

	@Test
	public void rechargeWithAnSmsCodeRaisesTheBalanceAndIsATransaction() {
		HNMedicalAccountActivity account = account();
		// The expected balance is computed before recharging, from the amount stored now.
		String after = amt("50");
		// The new transaction is expected at index count, appended after the existing ones.
		int count = backend.hunan.trans.size();
		HNConfirmedChargeActivity confirm = charge50(account);
		confirm.findViewById(R.id.btn_charge).performClick();
		HNChargeResultActivity result = next(confirm, HNChargeResultActivity.class);
		waitForText(result, after + " 元");
		// The message names the phone masked down to its first three and last four digits.
		assertTrue(visibleTexts(result).contains("充值信息已发送至手机138****0001"));
		assertEquals(count + 1, backend.hunan.trans.size());
		// The amount is stored with two decimals, so 50 as typed becomes 50.00.
		assertEquals("50.00", backend.hunan.trans.get(count).getString("chargeAmount"));
	}

	@Test
	public void refundWithAnSmsCodeLowersTheBalanceAndIsATransaction() {
		HNMedicalAccountActivity account = account();
		// A refund of 20 is expected to lower the balance by 20.
		String after = amt("-20");
		int count = backend.hunan.trans.size();
		HNDebitConfirmedAcitvity confirm = next(refund(account, "20"), HNDebitConfirmedAcitvity.class);
		smsCode(confirm, R.id.btn_sendSMSCode, R.id.edt_SMSCode);
		confirm.findViewById(R.id.btn).performClick();
		// The refund asks for confirmation, which is accepted with the positive button.
		dialog("the refund question").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		HNDebitResultActivity result = next(confirm, HNDebitResultActivity.class);
		// The result screen shows the new balance through CardNumberMasker.formatAmount.
		waitForText(result, CardNumberMasker.formatAmount(after));
		// Refunds are stored as negative amounts.
		assertEquals("-20.00", backend.hunan.trans.get(count).getString("chargeAmount"));
	}

	/** Sets the date field to the day so many days ago through its date picker. */
	private static void pickDate(Activity a, int id, int daysAgo) {
		a.findViewById(id).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		// Moves back daysAgo days; the Calendar month is zero-based, as updateDate expects.
		c.add(Calendar.DATE, -daysAgo);
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the picker's callback reach the field before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void registrationRecordsListFilterAndDetail() {
		MainActivity main = hunanMain();
		main.findViewById(R.id.lay_hn_registered_record).performClick();
		HNRegisteredEnterActivity enter = next(main, HNRegisteredEnterActivity.class);
		type(enter, R.id.et_card, "8300003003");
		enter.findViewById(R.id.btn_next).performClick();
		// The records screen from the fragment package, reached after a card is entered.
		Activity records = next(enter, com.draneza.registrationthree.twoterm.hunan.fragment.HNRegisteredRecordActivity.class);
		AbsListView list = (AbsListView) records.findViewById(R.id.lv);
		waitFor("both bookings", () -> row(list, "HN01S1") >= 0 && row(list, "HN02S1") >= 0);
		records.findViewById(R.id.btn_right).performClick();
		HNRecordFilterAcitivity filter = next(records, HNRecordFilterAcitivity.class);
		// A start date 30 days back keeps only one of the two bookings.
		pickDate(filter, R.id.tv_start, 30);
		filter.findViewById(R.id.btn).performClick();
		HNFilterResultActivity found = next(filter, HNFilterResultActivity.class);
		pick(found, R.id.lv, "HN01S1");
		// Only HN01S1 passes the filter.
		assertEquals(1, ((AbsListView) found.findViewById(R.id.lv)).getAdapter().getCount());
		HNRecordDetialActivity detail = next(found, HNRecordDetialActivity.class);
		assertTrue(visibleTexts(detail).containsAll(List.of("心血管内科", "手机客户端", "成功")));
		// A second visit skips the card entry and opens the activity-package records screen for
		// the card entered before.
		main.findViewById(R.id.lay_hn_registered_record).performClick();
		Activity again = next(main, com.draneza.registrationthree.twoterm.hunan.activity.HNRegisteredRecordActivity.class);
		AbsListView list2 = (AbsListView) again.findViewById(R.id.lv);
		waitFor("the bookings of the card entered before", () -> row(list2, "HN02S1") >= 0);
	}

	@Test
	public void transactionsOfTheFirstCardFilteredByDateAndADetail() {
		MainActivity main = hunanMain();
		main.findViewById(R.id.lay_hn_deal_record).performClick();
		HNDealRecordActivity deals = next(next(main, HNDealRecordListActivity.class), HNDealRecordActivity.class);
		AbsListView list = (AbsListView) deals.findViewById(R.id.lv);
		// The first card's transactions include a recharge of 150.00.
		waitFor("the recharge", () -> row(list, "银行账户向诊疗账户充值150.00元") >= 0);
		deals.findViewById(R.id.btn_right).performClick();
		HNDealRecordFilterAcitivity filter = next(deals, HNDealRecordFilterAcitivity.class);
		Intent toFilter = lastIntent;
		pickDate(filter, R.id.tv_start, 20);
		filter.findViewById(R.id.btn).performClick();
		// The filter result is handed back to the transaction list, which then reloads.
		shadowOf(deals).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		// With the start date 20 days back, the recharge drops out.
		waitFor("the filtered list", () -> row(list, "银行账户向诊疗账户充值150.00元") < 0);
		deals.findViewById(R.id.rb_year).performClick();
		// Waits until the latest dialog is no longer showing before the list is read.
		waitFor("the yearly list", () -> !ShadowDialog.getLatestDialog().isShowing());
		// The yearly list must not show the recharge either.
		assertTrue(row(list, "银行账户向诊疗账户充值150.00元") < 0);
		// The refund of 30.00 is still listed and opens its detail.
		pick(deals, R.id.lv, "诊疗账户向银行账户退款30.00元");
		HNDealDetailActivity detail = next(deals, HNDealDetailActivity.class);
		assertTrue(visibleTexts(detail).containsAll(List.of("30.00元", "手机客户端", "成功")));
	}

	@Test
	public void serviceNoticeOfTheHospital() {
		MainActivity main = hunanMain();
		main.findViewById(R.id.lay_hn_notice).performClick();
		Activity notice = next(main, com.draneza.registrationthree.twoterm.hunan.fragment.HNNoticeActivity.class);
		assertTrue(((TextView) notice.findViewById(R.id.tv_notice_1)).getText().toString().startsWith("客户持有医院诊疗卡"));
	}

	private static String message(String what) {
		return shadowOf(dialog(what)).getMessage().toString();
	}

	@Test
	public void wrongSmsCodeRechargesNothing() {
		HNMedicalAccountActivity account = account();
		String before = amt("0");
		int count = backend.hunan.trans.size();
		HNConfirmedChargeActivity confirm = charge50(account);
		// Prefixing x makes the code wrong whatever the backend issued.
		type(confirm, R.id.edt_SMSCode, "x" + backend.hunan.smsCode("u1001"));
		confirm.findViewById(R.id.btn_charge).performClick();
		assertEquals("短信验证码错误", message("the refusal"));
		// The balance and the transaction count must not change after the refusal.
		assertEquals(before, amt("0"));
		assertEquals(count, backend.hunan.trans.size());
	}

	@Test
	public void refundAboveTheBalanceIsRefusedOnTheScreen() {
		// Asks for a refund one cent above the balance, computed with amt.
		HNDebitAcitivity debit = refund(account(), amt("0.01"));
		assertEquals("退款金额不得大于诊疗账户余额！", message("the refusal"));
		// The refusal comes on the refund screen itself, and nothing further starts.
		assertEquals(null, shadowOf(debit).getNextStartedActivity());
	}

	@Test
	public void unknownTreatmentCardShowsTheBackendsMessage() {
		HNMedicalAuthActivity auth = enterCard("8300009999");
		// The backend's message is shown as it came, and nothing starts.
		assertEquals("诊疗卡号不存在或与证件号码不符", message("the refusal"));
		assertEquals(null, shadowOf(auth).getNextStartedActivity());
	}
}
