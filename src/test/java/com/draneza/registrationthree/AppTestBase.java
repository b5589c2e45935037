package com.draneza.registrationthree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.common.config.ServiceCodes;
import com.draneza.common.database.DbSingleton;
import com.draneza.registrationthree.activity.GuideActivity;
import com.draneza.registrationthree.activity.ListHospitalActivity;
import com.draneza.registrationthree.activity.LoadingActivity;
import com.draneza.registrationthree.my.activity.MyActivity;
import com.draneza.registrationthree.twoterm.hebei.activity.HbRankdetailsActivity;
import com.draneza.registrationthree.twoterm.hebei.activity.HbRegisterActivity;
import com.draneza.registrationthree.twoterm.hebei.activity.HbRegisterpersonActivity;
import com.draneza.registrationthree.twoterm.hebei.activity.HbhaoyuanActitvity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.backend.BackendServer;

/** Runs the app under Robolectric against the backend replacement, started once on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static BackendServer backend;

	/**
	 * This run's loopback address for the host names the app names (their port, 443, is fixed), one per
	 * test JVM, so that builds running at the same time don't answer each other's update checks.
	 */
	protected static final byte[] RUN_ADDRESS = {127, (byte) (ProcessHandle.current().pid() >> 16),
			(byte) (ProcessHandle.current().pid() >> 8), (byte) ProcessHandle.current().pid()};

	/** Each test class gets a backend fresh from its seed data, on the port the app was pointed at. */
	@BeforeClass
	public static void startBackend() throws Exception {
		java.net.InetAddress https = java.net.InetAddress.getByAddress(RUN_ADDRESS);
		if (backend != null) {
			backend.stop();
			backend = BackendServer.start(backend.port());
		} else {
			backend = BackendServer.start(0);
			System.setProperty("draneza.backend", backend.baseUrl());
			// The host names the app names point at this run's address (the JVM reads the file at each look-up).
			java.nio.file.Files.writeString(java.nio.file.Path.of(System.getProperty("jdk.net.hosts.file")),
					java.nio.file.Files.readString(java.nio.file.Path.of("stubs/hosts"))
							.replace("127.0.0.1 localhost ", "127.0.0.1 localhost\n" + https.getHostAddress() + " "));
		}
		backend.startHttps(https, 443);
	}

	/** The app's requests (its AsyncTasks) handed to the executor whose run, reply posting included, has not ended. */
	private static final AtomicInteger requestsInFlight = new AtomicInteger();

	@Before
	public void resetApp() {
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			requestsInFlight.incrementAndGet();
			android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> {
				try {
					task.run();
				} finally {
					requestsInFlight.decrementAndGet();
				}
			});
		});
		RegistrationSession.getInstance().reset();
		ServiceCodes.desKeyLoaded = false;
		ServiceCodes.desKey = null;
		for (String p : new String[] {"stub.location.city", "stub.location.province", "stub.location.district",
				"stub.location.type", "stub.signin.user", "stub.signin.token"}) {
			System.clearProperty(p);
		}
	}

	/** The next test starts with a new session object and database handle, as a new process would. */
	@After
	public void dropSession() throws Exception {
		awaitRequests();
		DbSingleton.instance = null;
		java.lang.reflect.Field instance = RegistrationSession.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Runs the main looper (moving its clock on) until the condition holds. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Runs the main looper until the app has no request in flight and each reply has been handled, as its modal
	 * loading dialog makes a user wait.
	 */
	protected static void awaitRequests() {
		waitFor("the app's requests", () -> requestsInFlight.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** The intent of the activity most recently started through next(). */
	protected static Intent lastIntent;

	/** Waits for the activity to start another one, asserts its class, starts it and waits for the requests it makes. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		waitFor(cls.getSimpleName(), () -> (lastIntent = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(cls.getName(), lastIntent.getComponent().getClassName());
		T started = Robolectric.buildActivity(cls, lastIntent).setup().get();
		awaitRequests();
		return started;
	}

	/** Starts the app from its launcher on a first run, located at the place, up to the main screen with the city's hospitals. */
	protected static MainActivity startApp(String province, String city, String district) {
		MainActivity main = launch(province, city, district);
		waitFor("the city's hospitals", () -> !main.appServices.getHospitalList().isEmpty());
		return main;
	}

	/** Launches the app on a first run, located at the place, through the guide to the main screen. */
	protected static MainActivity launch(String province, String city, String district) {
		System.setProperty("stub.location.province", province);
		System.setProperty("stub.location.city", city);
		System.setProperty("stub.location.district", district);
		Activity guide = next(Robolectric.buildActivity(LoadingActivity.class).setup().get(), GuideActivity.class);
		((ViewPager) guide.findViewById(R.id.viewPager_guide)).setCurrentItem(2, false);
		waitFor("the last guide page", () -> guide.findViewById(R.id.btnNext) != null);
		guide.findViewById(R.id.btnNext).performClick();
		return next(guide, MainActivity.class);
	}

	/** Picks the hospital in the hospital list the main screen opened and hands the choice back. */
	protected static void chooseHospital(MainActivity main, String hospitalName) {
		ListHospitalActivity list = next(main, ListHospitalActivity.class);
		Intent request = lastIntent;
		ListView all = (ListView) list.findViewById(R.id.lv_alllist);
		waitFor("the hospital list", () -> all.getAdapter() != null && all.getAdapter().getCount() > 0);
		for (int i = 0; i < all.getAdapter().getCount(); i++) {
			List<String> texts = new ArrayList<String>();
			View row = all.getAdapter().getView(i, null, all);
			collect(row, texts);
			if (texts.contains(hospitalName)) {
				all.performItemClick(row, i, i);
			}
		}
		shadowOf(main).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}

	/** The texts a user sees on the screen, action bar included. */
	protected static List<String> visibleTexts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
	/** Starts the app located in a city the matcher can't place; picks province, city and hospital through the main screen's city row. */
	protected static MainActivity startAtHospital(String province, String city, String hospital) {
		MainActivity main = launch(province, city + "市", "市区");
		next(main, ListHospitalActivity.class).finish();
		main.findViewById(R.id.lyt_select_city).performClick();
		Activity provinces = next(main, com.draneza.registrationthree.activity.SelectProvinceActivity.class);
		Intent toProvinces = lastIntent;
		clickRow(provinces, R.id.lv_province, province);
		Activity cities = next(provinces, com.draneza.registrationthree.activity.RegionActivity.class);
		clickRow(cities, R.id.lv_region, city);
		shadowOf(provinces).receiveResult(lastIntent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		shadowOf(main).receiveResult(toProvinces, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
		main.findViewById(R.id.lyt_hospital).performClick();
		chooseHospital(main, hospital);
		return main;
	}

	/** Clicks the first row of the list (or grid) that shows the text. */
	protected static void clickRow(Activity a, int listId, String text) {
		android.widget.AbsListView list = (android.widget.AbsListView) a.findViewById(listId);
		int[] at = {-1};
		waitFor("a row showing " + text, () -> {
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() && at[0] < 0; i++) {
				List<String> texts = new ArrayList<String>();
				collect(list.getAdapter().getView(i, null, list), texts);
				if (texts.contains(text)) at[0] = i;
			}
			return at[0] >= 0;
		});
		list.performItemClick(list.getAdapter().getView(at[0], null, list), at[0], at[0]);
	}
	/** Every text under the view, shown or not. */
	protected static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	/** Waits for an alert (not a loading dialog) to show and returns it. */
	protected static AlertDialog dialog(String what) {
		waitFor(what, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}
	/** The SDK stand-in's next sign-in is the user's (token tk-user). */
	protected static void signInAs(String user) {
		System.setProperty("stub.signin.user", user);
		System.setProperty("stub.signin.token", "tk-" + user);
	}

	/** Taps the user page's item as the user: the first tap signs in, the second, once signed in, opens the item. */
	protected static void tapAs(String user, MyActivity my, int item) {
		signInAs(user);
		my.findViewById(item).performClick();
		waitFor("sign-in", () -> user.equals(my.appServices.getUserId()));
		my.findViewById(item).performClick();
	}

	/** Hebei booking from the main screen: 心内科, 赵海, and his first slot once the sign-in has filled the cards. */
	protected static HbRegisterpersonActivity hebeiSlotPerson(MainActivity main) {
		main.findViewById(R.id.btn_hb_registrat).performClick();
		HbRegisterActivity departments = next(main, HbRegisterActivity.class);
		clickRow(departments, R.id.lv_lsitv2, "心内科");
		HbhaoyuanActitvity doctors = next(departments, HbhaoyuanActitvity.class);
		clickRow(doctors, R.id.lv_haoyuan1, "赵海");
		HbRankdetailsActivity slots = next(doctors, HbRankdetailsActivity.class);
		waitFor("sign-in", () -> !slots.appServices.getCardList().isEmpty());
		((ListView) slots.findViewById(R.id.lv_rankdetails)).performItemClick(null, 0, 0);
		return next(slots, HbRegisterpersonActivity.class);
	}

	// shared helpers that area tests add go above this line
}
