/*
 * Checks the two reply handlers of RegistrationSession on a signed-in AboutActivity: status "00"
 * returns false and shows nothing, and other statuses return true. With handleResponse, "99" shows
 * a general retry message instead of the server's text, and "98" clears the saved token and the
 * session's token at once. handleRefreshResponse returns false for "01", so an empty list is not
 * treated as an error. For "98" it keeps the token until the user confirms the dialog.
 */
package com.draneza.registrationthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.draneza.registrationthree.activity.AboutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The head-status rules every screen's reply handling rests on. */
public class ResponseRulesTest extends AppTestBase {

	/**
	 * Any activity can host the dialogs. The token is written both to the "userinfo" preferences
	 * and to the session, so a logout shows in each place.
	 */
	private static Activity signedInScreen(RegistrationSession session) {
		Activity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
		screen.getSharedPreferences("userinfo", 0).edit().putString("token", "tk-u1001").putString("userid", "u1001").commit();
		session.setUserId("u1001");
		session.setAccessToken("tk-u1001");
		return screen;
	}

	@Test
	public void expiredSessionLogsOutAtOnceAndOtherCodesShowTheirMessage() {
		RegistrationSession session = RegistrationSession.getInstance();
		Activity screen = signedInScreen(session);
		assertFalse(session.handleResponse("00", "交易成功", screen));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(session.handleResponse("99", "操作失败", screen));
		TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
		assertEquals("加载失败，请稍后重试", message.getText().toString());
		assertTrue(session.handleResponse("98", "", screen));
		assertEquals("", screen.getSharedPreferences("userinfo", 0).getString("token", null));
		assertEquals("", session.getAccessToken());
	}

	@Test
	public void listScreensKeepEmptyListsAndAskBeforeLoggingOut() {
		RegistrationSession session = RegistrationSession.getInstance();
		Activity screen = signedInScreen(session);
		assertFalse(session.handleRefreshResponse("01", "没有记录", screen));
		assertTrue(session.handleRefreshResponse("98", "", screen));
		SharedPreferences prefs = screen.getSharedPreferences("userinfo", 0);
		assertEquals("tk-u1001", prefs.getString("token", null));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the main looper so the work the dialog button queued has run before the token is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", prefs.getString("token", null));
	}
}
