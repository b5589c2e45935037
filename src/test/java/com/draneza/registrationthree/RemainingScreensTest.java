/*
 * Covers screens that nothing in the app starts, by building each one with
 * Robolectric.buildActivity(...).setup(). Before that, each test brings the session to the state
 * the screen needs the normal way: it starts the app, chooses a hospital and signs in. @Before
 * resets shared state so data kept by an earlier test does not show up here. startedIt checks that
 * a screen started a given activity by waiting for its next started intent and comparing the
 * component's class name.
 */
package com.draneza.registrationthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.common.database.DbSingleton;
import com.draneza.registrationthree.activity.BindCardActivity;
import com.draneza.registrationthree.my.activity.CollectReportActivity;
import com.draneza.registrationthree.my.activity.MyActivity;
import com.draneza.registrationthree.prepayment.activity.baogao.Testbaogao;
import com.draneza.registrationthree.prepayment.activity.baogao.TestbaogaodetailsActivity;
import com.draneza.registrationthree.register.bangka.cardBindActivity;
import com.draneza.registrationthree.setting.OpenupActivity;
import com.draneza.registrationthree.setting.SecndActivity;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** Screens nothing in the app opens (lab reports, collected reports, tab host, card binding, reminder), started as the host would start them. */
public class RemainingScreensTest extends AppTestBase {

	@Before
	public void freshStart() {
		// DbSingleton.instance is a static field that outlives a single test. Setting it to null
		// drops whatever an earlier test left in it, so the collected list below can be counted as
		// exactly one.
		DbSingleton.instance = null;
		RegistrationSession.getInstance().hospitalInfo = new HashMap<String, Object>();
	}

	private static void startedIt(Activity from, Class<?> cls) {
		Intent[] next = {null};
		// The one-element array lets the lambda keep the intent it found. getNextStartedActivity
		// removes each intent it returns, so the check is on the first activity started since the
		// last such call, not on the latest one.
		waitFor(cls.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(cls.getName(), next[0].getComponent().getClassName());
	}

	@Test
	public void labReportsOfTheCardOpenToTheirItemsAndACollectedOneIsListedUntilRemoved() {
		MainActivity main = startApp("四川省", "四川成都市", "成都武侯区");
		chooseHospital(main, "成都市第一人民医院");
		// Signs in as u1001 through the My screen's patient entry, so the report screens built
		// directly below run for that user.
		main.findViewById(R.id.img_myactivity).performClick();
		tapAs("u1001", next(main, MyActivity.class), R.id.my_jiuzhen);

		Testbaogao reports = Robolectric.buildActivity(Testbaogao.class).setup().get();
		// Built with no intent, the report screen fills in its first patient by itself, and the
		// wait ends once that name is shown.
		waitFor("the first patient", () -> "张三".equals(((TextView) reports.findViewById(R.id.tv_jiuzhenrenname)).getText().toString()));
		reports.findViewById(R.id.lay_jiuzhenren).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ListView list = (ListView) reports.findViewById(R.id.lv_baogaodan);
		// Exactly three rows are expected for card item 0.
		waitFor("the card's reports", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertTrue(visibleTexts(reports).containsAll(List.of("检验报告单", "血常规", "肝功能", "刘医生", "2024-03-05")));
		// Position 1 is the second report row, whose items, values, units and reference range are
		// checked on the detail screen.
		list.performItemClick(null, 1, 1);
		TestbaogaodetailsActivity items = next(reports, TestbaogaodetailsActivity.class);
		Button collect = (Button) items.findViewById(R.id.btn_right);
		waitFor("the report's items", () -> visibleTexts(items).containsAll(List.of("检验结果", "谷丙转氨酶", "28", "U/L", "9-50")));
		assertEquals("收藏", collect.getText().toString());
		// The collect button switches its label within the click itself, with no wait in between.
		collect.performClick();
		assertEquals("取消收藏", collect.getText().toString());
		items.findViewById(R.id.btn_left).performClick();
		// btn_left only closes the detail screen. The collection made above must still be there
		// for the list screen built next.
		assertTrue(items.isFinishing());

		CollectReportActivity saved = Robolectric.buildActivity(CollectReportActivity.class).setup().get();
		ListView savedList = (ListView) saved.findViewById(R.id.lv_baogaodan);
		// Exactly one row is expected, the report collected above. Its patient label has empty
		// brackets after the name.
		waitFor("the collected report", () -> savedList.getAdapter().getCount() == 1);
		assertTrue(visibleTexts(saved).containsAll(List.of("收藏的检验报告单", "张三()", "肝功能")));
		savedList.performItemClick(null, 0, 0);
		TestbaogaodetailsActivity again = next(saved, TestbaogaodetailsActivity.class);
		ListView savedItems = (ListView) again.findViewById(R.id.lv_baogao_details);
		waitFor("its items", () -> savedItems.getAdapter() != null && savedItems.getAdapter().getCount() == 1);
		Button remove = (Button) again.findViewById(R.id.btn_right);
		assertEquals("取消收藏", remove.getText().toString());
		// On this screen the same button removes the collection and also closes the screen.
		remove.performClick();
		assertTrue(again.isFinishing());
		// Robolectric does not resume the list by itself when the detail screen finishes. Calling
		// onResume by hand is where the list must reload, find nothing, show the empty text and
		// hide itself.
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(saved);
		assertTrue(visibleTexts(saved).contains("没有检验报告单"));
		assertEquals(View.GONE, savedList.getVisibility());
	}

	@Test
	public void tabHostCardBindingAndReminderOpenAndTheirButtonsAct() {
		startAtHospital("广东", "深圳", "深圳市第二人民医院");
		TabHoastActivity tabs = Robolectric.buildActivity(TabHoastActivity.class).setup().get();
		// Robolectric's TabHost keeps the tab specs but builds no tab views: the specs are checked.
		TextView home = (TextView) shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("0")).getIndicatorAsView().findViewById(R.id.tabTextView);
		// Checks the home tab's indicator label and colour, compared as the int Color.parseColor
		// gives for that hex string.
		assertEquals("首页", home.getText().toString());
		assertEquals(Color.parseColor("#48c9b0"), home.getCurrentTextColor());
		// Tag "1" opens MyActivity through its content intent.
		assertEquals(MyActivity.class.getName(), shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("1")).getContentAsIntent().getComponent().getClassName());
		// true means the activity consumed the back key.
		assertTrue(tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

		cardBindActivity bind = Robolectric.buildActivity(cardBindActivity.class).setup().get();
		assertTrue(visibleTexts(bind).contains("就诊人信息"));
		// The medical-card button swaps the visible groups: lay_shenzhen shows and lay_common
		// hides.
		bind.findViewById(R.id.btn_zhenliaoka).performClick();
		assertEquals(View.VISIBLE, bind.findViewById(R.id.lay_shenzhen).getVisibility());
		assertEquals(View.GONE, bind.findViewById(R.id.lay_common).getVisibility());
		long t = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at (0, 0) is sent instead of performClick, so it is the view's
		// touch handling that runs. That handling decides which of the two fields is enabled.
		bind.findViewById(R.id.img_zlkahao).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(bind.findViewById(R.id.ed_zhenliao).isEnabled());
		assertFalse(bind.findViewById(R.id.ed_shenfen).isEnabled());
		bind.findViewById(R.id.btn_bindcard).performClick();
		startedIt(bind, BindCardActivity.class);

		// Written before the reminder screen is built, so it finds the value when it starts. Any
		// Context of the app reaches the same "cc" preferences, so tabs serves. The value 2
		// matches the "two days" in the dialog title checked next.
		tabs.getSharedPreferences("cc", 0).edit().putInt("age", 2).commit();
		SecndActivity reminder = Robolectric.buildActivity(SecndActivity.class).setup().get();
		assertEquals("友情提示:您两天后有一个挂号预约", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The positive button must start OpenupActivity, which startedIt checks on the reminder
		// screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		startedIt(reminder, OpenupActivity.class);
		reminder.getSupportActionBar().getCustomView().findViewById(R.id.btn_left).performClick();
		assertTrue(reminder.isFinishing());
	}
}
