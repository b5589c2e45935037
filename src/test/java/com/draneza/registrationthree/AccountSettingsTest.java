/*
 * Drives the app's account and settings screens against the local backend, tapping real views and
 * checking shared preferences, the session object, toasts, dialogs and started intents. The
 * helpers chain: main() launches the app at a Beijing location and picks a hospital, myPage()
 * opens the user page from it, signedInMyPage() signs in through the avatar, and settings() opens
 * the settings screen from that page. Sign-in follows the system properties that signInAs sets
 * before the tap that triggers it.
 */
package com.draneza.registrationthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.draneza.common.config.ServiceCodes;
import com.draneza.common.database.DbSingleton;
import com.draneza.registrationthree.activity.AboutActivity;
import com.draneza.registrationthree.activity.BindCardActivity;
import com.draneza.registrationthree.activity.SettingActivity;
import com.draneza.registrationthree.my.activity.MyActivity;
import com.draneza.registrationthree.setting.SettingNoticeActivity;
import com.umeng.socialize.controller.UMSocialService;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Log in and out, settings (update check, share, about, reminders) and the bank-card page. */
public class AccountSettingsTest extends AppTestBase {

	/** A new handle on the hospital cache (static), so the main screen asks for the city's hospitals. */
	@Before
	public void freshStart() {
		// Nulling the static handle makes the next access build a new one, so the main screen
		// cannot reuse a hospital list cached by an earlier test.
		DbSingleton.instance = null;
		// Cleared so that the share test's contains checks only see text shared during that test.
		UMSocialService.lastShared = null;
	}

	/**
	 * chooseHospital hands the picked hospital back to the main screen as the result of the
	 * hospital list it opened, so the returned screen already has a hospital.
	 */
	private static MainActivity main() {
		MainActivity main = startApp("北京市", "北京市", "东城区");
		chooseHospital(main, "北京市示例医院");
		return main;
	}

	private static MyActivity myPage() {
		MainActivity main = main();
		main.findViewById(R.id.img_myactivity).performClick();
		return next(main, MyActivity.class);
	}

	/** The user page, signed in there through the avatar. */
	private static MyActivity signedInMyPage() {
		MyActivity my = myPage();
		// signInAs has to come before the click, because the click starts the sign-in that reads
		// those properties.
		signInAs("u1001");
		my.findViewById(R.id.btn_tx_dl).performClick();
		// Waiting for the customer name, not just a stored token, means the profile request after
		// sign-in has also been answered.
		waitFor("the profile", () -> "张三".equals(my.appServices.custName));
		return my;
	}

	private static SettingActivity settings(MyActivity my) {
		my.findViewById(R.id.btn_right).performClick();
		return next(my, SettingActivity.class);
	}

	/**
	 * Unlike next(), this returns the started intent without building the activity, for screens
	 * checked only by class, action or data. The one-element array lets the lambda pass the polled
	 * intent back out of waitFor.
	 */
	private static Intent started(Activity from) {
		Intent[] i = new Intent[1];
		waitFor("a screen to start", () -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
		return i[0];
	}

	@Test
	public void gatedButtonSignsInFillsTheProfileAndGoesOn() {
		MainActivity main = main();
		signInAs("u1001");
		main.findViewById(R.id.lay_bj_medical_result).performClick();
		// The gated button, tapped while signed out, signs in first and then goes on to the
		// results screen, which is checked by class name and never built.
		assertEquals("com.draneza.registrationthree.twoterm.beijing.fragment.BJMedicalRsultActivity", started(main).getComponent().getClassName());
		SharedPreferences login = main.getSharedPreferences("userinfo", 0);
		assertEquals("tk-u1001", login.getString("token", null));
		assertEquals("u1001", login.getString("userid", null));
		// The identity number and the two bound cards come from the profile fetched once the token
		// was saved.
		assertEquals("510107199001011234", main.appServices.idenNo);
		assertEquals(2, main.appServices.getBoundCards().size());
	}

	@Test
	public void cancelledSignInLeavesTheUserAGuest() {
		MainActivity main = main();
		// With no sign-in properties set (resetApp clears them), the sign-in ends with no user.
		main.findViewById(R.id.lay_bj_medical_result).performClick();
		// idle() runs the pending main-thread work before the checks that nothing started and no
		// token was saved.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(TextUtils.isEmpty(main.appServices.getAccessToken()));
		assertNull(main.getSharedPreferences("userinfo", 0).getString("token", null));
	}

	@Test
	public void tokenTheBackendRejectsEndsTheSignInAsGuest() {
		MainActivity main = main();
		System.setProperty("stub.signin.user", "u1001");
		// A known user paired with a token the backend refuses: the saved token ends up as an
		// empty string rather than absent, and no screen starts.
		System.setProperty("stub.signin.token", "forged");
		main.findViewById(R.id.lay_bj_medical_result).performClick();
		waitFor("the login cleared", () -> "".equals(main.getSharedPreferences("userinfo", 0).getString("token", null)));
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(TextUtils.isEmpty(main.appServices.getAccessToken()));
	}

	@Test
	public void logoutClearsTheLoginAndTheNextGatedButtonAsksAgain() {
		MyActivity my = signedInMyPage();
		SettingActivity settings = settings(my);
		View exit = settings.findViewById(R.id.btn_exit);
		assertEquals(View.VISIBLE, exit.getVisibility());
		exit.performClick();
		// Logout goes through the positive button of its confirm dialog.
		dialog("the logout confirm").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, exit.getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.lay_tixingtz).getVisibility());
		assertTrue(TextUtils.isEmpty(my.getSharedPreferences("userinfo", 0).getString("token", null)));
		assertTrue(TextUtils.isEmpty(my.appServices.getAccessToken()));
		RegistrationSession s = my.appServices;
		// Comparing the six profile fields as a list against nCopies(6, null) checks that every
		// one of them is null in one assertion.
		assertEquals(java.util.Collections.nCopies(6, null), java.util.Arrays.asList(s.custName, s.customerName, s.idenNo, s.idNo, s.cellPhone, s.customerId));
		signInAs("u1002");
		// After logout, a gated item on the user page signs in again, now as u1002, instead of
		// opening its screen, so nothing is started.
		my.findViewById(R.id.my_jiuzhen).performClick();
		waitFor("a new sign-in", () -> "u1002".equals(my.getSharedPreferences("userinfo", 0).getString("userid", null)));
		assertNull(shadowOf(my).getNextStartedActivity());
	}

	@Test
	public void updateCheckSaysTheAppIsUpToDate() {
		SettingActivity settings = settings(myPage());
		settings.findViewById(R.id.lay_banbenjiance).performClick();
		waitFor("the up-to-date toast", () -> "当前已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void newerVersionDownloadsToTheInstallerAndAFailedDownloadIsOfferedAgain() {
		SettingActivity settings = settings(myPage());
		// Setting the app's own version below the backend's makes the check show an update offer
		// instead of the up-to-date toast.
		ServiceCodes.appVersion = "0.9.0";
		settings.findViewById(R.id.lay_banbenjiance).performClick();
		AlertDialog offer = dialog("the update offer");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With mounted storage reporting no free or available blocks, the first download ends in
		// the failure toast and a new offer dialog.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 0, 0);
		// The download starts from the offer's negative button.
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor("the failure", () -> "文件下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		AlertDialog retry = dialog("the offer again");
		assertTrue(retry != offer);
		// Reporting all 1000 blocks free lets the retry reach the installer.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Intent installer = started(settings);
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The package is saved under draneza/jiuyiguahao.apk and handed on as a view intent with
		// the Android package MIME type.
		assertTrue(installer.getData().getPath().endsWith("/draneza/jiuyiguahao.apk"));
	}

	@Test
	public void shareHandsTheAppsTextAndLinkToTheShareSdk() {
		SettingActivity settings = settings(myPage());
		settings.findViewById(R.id.lay_myinformation).performClick();
		assertTrue(dialog("the share panel").isShowing());
		// The text handed to the share library must hold both the app's description and its
		// download link.
		assertTrue(UMSocialService.lastShared.contains("提供各大医院的预约挂号、排队提醒、缴费、报告单查询等就医服务"));
		assertTrue(UMSocialService.lastShared.contains("http://app.example/appdownbyqrcode.php?id=10566"));
	}

	@Test
	public void aboutShowsTheAppVersionAndDialsItsNumber() {
		SettingActivity settings = settings(myPage());
		settings.findViewById(R.id.lay_about).performClick();
		AboutActivity about = next(settings, AboutActivity.class);
		assertTrue(visibleTexts(about).contains("版本号：1.0.0"));
		about.findViewById(R.id.tvPhone).performClick();
		// Tapping the phone number starts an intent whose data is the tel: URI of the shown
		// number.
		assertEquals("tel:0000-1234567", shadowOf(about).getNextStartedActivity().getDataString());
	}

	@Test
	public void reminderSettingIsSavedAndReadBackOnTheNextVisit() {
		SettingActivity settings = settings(signedInMyPage());
		settings.findViewById(R.id.lay_tixingtz).performClick();
		SettingNoticeActivity notice = next(settings, SettingNoticeActivity.class);
		notice.findViewById(R.id.lay_two).performClick();
		// lay_two picks an option and img_setting turns reminders off; the wait covers the save
		// reply.
		notice.findViewById(R.id.img_setting).performClick();
		waitFor("the switch off", () -> !((CheckBox) notice.findViewById(R.id.img_setting)).isChecked());
		// Finishing and reopening from settings builds a fresh screen, so everything asserted next
		// must come from what was saved.
		notice.finish();
		settings.findViewById(R.id.lay_tixingtz).performClick();
		SettingNoticeActivity again = next(settings, SettingNoticeActivity.class);
		assertFalse(((CheckBox) again.findViewById(R.id.img_setting)).isChecked());
		assertEquals(View.VISIBLE, again.findViewById(R.id.lay_closeinform).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.lay_openinform).getVisibility());
		assertEquals(R.drawable.btn_anniu4_p, shadowOf(again.findViewById(R.id.img_two).getBackground()).getCreatedFromResId());
		// The chosen option is expected saved as 3 under "age" in the "cc" preferences.
		assertEquals(3, again.getSharedPreferences("cc", 0).getInt("age", 0));
	}

	@Test
	public void bankCardPageOpensForTheSignedInUserFromTheStub() throws Exception {
		MyActivity my = signedInMyPage();
		my.findViewById(R.id.yinhanka).performClick();
		BindCardActivity cards = next(my, BindCardActivity.class);
		// The card page is loaded into a web view; the test checks the URL before the query and
		// that the query names the signed-in user.
		String url = shadowOf((WebView) cards.findViewById(R.id.wv_bind_card)).getLastLoadedUrl();
		URI page = new URI(url);
		assertEquals("https://open.bank.example/wap/cardmange.php", url.substring(0, url.indexOf('?')));
		assertTrue(page.getQuery().contains("userid=u1001"));
		String html;
		// The test fetches the same path and query from the backend's loopback port itself, reads
		// the HTML as UTF-8 and expects the user's two masked card numbers in it.
		try (InputStream in = new URL("http://127.0.0.1:" + backend.port() + page.getRawPath() + "?" + page.getRawQuery()).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(html.contains("张三的银行卡"));
		assertTrue(html.contains("6217 **** **** 4567") && html.contains("6217 **** **** 4321"));
	}
}
