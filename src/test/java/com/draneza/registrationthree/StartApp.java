package com.draneza.registrationthree;

import android.app.Activity;


import org.junit.Test;

/**
 * The start command (README): launches the launcher activity against the backend replacement and
 * reports each screen it reaches, up to the main screen. Not one of the tests (its name doesn't
 * end in Test); run it with -Dtest=StartApp.
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() {
		MainActivity main = startApp(System.getProperty("province", "北京市"), System.getProperty("city", "北京市"),
				System.getProperty("district", "东城区"));
		report(main);
		chooseHospital(main, System.getProperty("hospital", "北京市示例医院"));
		report(main);
	}

	private static void report(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + " " + visibleTexts(screen));
	}
}
