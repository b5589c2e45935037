/*
 * Walks from the launcher screen through the guide to the main screen and a chosen hospital,
 * printing each screen's class name and visible texts instead of asserting. The location comes
 * from the stub.location.* system properties, which are copied from -Dprovince, -Dcity and
 * -Ddistrict or their defaults. -Dhospital names the hospital to choose.
 */
package com.draneza.registrationthree;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.draneza.registrationthree.activity.GuideActivity;
import com.draneza.registrationthree.activity.LoadingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): launches the launcher activity against the backend replacement and
 * reports each screen it reaches, up to the main screen with a hospital chosen. Not one of the
 * tests (its name doesn't end in Test); run it with -Dtest=StartApp.
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() {
		System.setProperty("stub.location.province", System.getProperty("province", "北京市"));
		System.setProperty("stub.location.city", System.getProperty("city", "北京市"));
		System.setProperty("stub.location.district", System.getProperty("district", "东城区"));
		Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		report(loading);
		Activity guide = next(loading, GuideActivity.class);
		report(guide);
		((ViewPager) guide.findViewById(R.id.viewPager_guide)).setCurrentItem(2, false);
		waitFor("the last guide page", () -> guide.findViewById(R.id.btnNext) != null);
		guide.findViewById(R.id.btnNext).performClick();
		MainActivity main = next(guide, MainActivity.class);
		waitFor("the city's hospitals", () -> !main.appServices.getHospitalList().isEmpty());
		report(main);
		chooseHospital(main, System.getProperty("hospital", "北京市示例医院"));
		report(main);
	}

	private static void report(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + " " + visibleTexts(screen));
	}
}
