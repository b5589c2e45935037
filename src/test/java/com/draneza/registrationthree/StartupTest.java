/*
 * Each test builds LoadingActivity afresh and follows it with next to the guide or the main
 * screen. Before that it prepares what start-up reads: the "TimesOfLogIn" and "userinfo"
 * preferences, the backend's app version and Robolectric's external storage. The checks cover the
 * key the backend handed out, the profile filled in from a saved token, the clearing of a stale
 * token, the update dialog with its installer intent, and the located city on the main screen. The
 * update test puts backend.state.appVersion back in finally, because that state is shared with
 * later tests.
 */
package com.draneza.registrationthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.draneza.common.config.ServiceCodes;
import com.draneza.registrationthree.activity.GuideActivity;
import com.draneza.registrationthree.activity.LoadingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Start-up: update check, key exchange, guide, saved login, and the main screen. */
public class StartupTest extends AppTestBase {

	@Test
	public void firstRunExchangesTheKeyAndGuidesByFlingToMain() {
		Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		GuideActivity guide = next(loading, GuideActivity.class);
		// desKeyFor gives the key stored for that imei, or the last key handed out when there is
		// none, so the check also holds if the request carried no imei. Either way, the client's
		// key must equal the one the backend gave out.
		assertEquals(backend.state.desKeyFor(ServiceCodes.imei), ServiceCodes.desKey);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager_guide);
		pager.setCurrentItem(2, false);
		long t = SystemClock.uptimeMillis();
		// A drag on the last page: down at x 400, move to 250, up at 50, 20 ms in all, at the same
		// height. That is a leftward swipe of 350 pixels, after which the guide must start
		// MainActivity.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 250, 300, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 300, 0));
		next(guide, MainActivity.class);
	}

	@Test
	public void savedLoginFillsTheProfileAndSkipsTheGuide() {
		Context app = RuntimeEnvironment.getApplication();
		// times = 1 is paired with a token the backend accepts, and loading must lead straight to
		// the main screen.
		app.getSharedPreferences("TimesOfLogIn", 0).edit().putInt("times", 1).commit();
		app.getSharedPreferences("userinfo", 0).edit().putString("token", "tk-u1001").putString("userid", "u1001").commit();
		MainActivity main = next(Robolectric.buildActivity(LoadingActivity.class).setup().get(), MainActivity.class);
		assertEquals(backend.state.users.get("u1001").getString("custName"), main.appServices.custName);
		// The seeded user has two bound cards, and both must reach the app's list.
		assertEquals(2, main.appServices.getBoundCards().size());
	}

	@Test
	public void expiredLoginIsClearedAndTheUserGoesOnAsGuest() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("TimesOfLogIn", 0).edit().putInt("times", 2).commit();
		app.getSharedPreferences("userinfo", 0).edit().putString("token", "stale").putString("userid", "u1001").commit();
		next(Robolectric.buildActivity(LoadingActivity.class).setup().get(), MainActivity.class);
		// The stale token is removed from the preferences, not set to "" as the logout in
		// ResponseRulesTest does it.
		assertNull(app.getSharedPreferences("userinfo", 0).getString("token", null));
	}

	@Test
	public void onlyANewerVersionOffersTheDownloadWhichOpensTheInstaller() {
		String current = backend.state.appVersion;
		// Mounted external storage with 1000 blocks in all, all free and available, so the
		// download is not refused for lack of space.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		try {
			// With this server version, loading goes on to the guide, so no update dialog has come
			// up.
			backend.state.appVersion = "0.99.0";
			next(Robolectric.buildActivity(LoadingActivity.class).setup().get(), GuideActivity.class);
			backend.state.appVersion = "9.0.0";
			Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
			// With "9.0.0" the dialog appears, and in this app its negative button is the one that
			// starts the download.
			waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			Intent[] installer = new Intent[1];
			waitFor("the installer", () -> (installer[0] = shadowOf(loading).getNextStartedActivity()) != null);
			// The installer is opened as a view of the file by the APK MIME type.
			assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
			assertEquals("application/vnd.android.package-archive", installer[0].getType());
		} finally {
			backend.state.appVersion = current;
		}
	}

	@Test
	public void mainScreenShowsTheLocatedCityAndTheChosenHospitalsPanel() {
		MainActivity main = startApp("北京市", "北京市", "东城区");
		// The located city "北京市" is shown without its last character.
		assertEquals("北京", ((TextView) main.findViewById(R.id.tv_select_city)).getText().toString());
		chooseHospital(main, "北京市示例医院");
		assertTrue(visibleTexts(main).contains("北京市示例医院"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.include_view2_bj_mian_function).getVisibility());
	}
}
