/*
 * Stateless static helpers over Android system services. initDeviceId is the only one with a side
 * effect: it writes the ANDROID_ID into ServiceCodes so that later requests can send it.
 */
package com.draneza.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.draneza.common.config.ServiceCodes;

/** Device helpers: keyboard, version, device id, free storage and network state. */
public class DeviceUtil {

	/** Hides the soft keyboard of the given view, or of the focused view when it is null. */
	public static void hideKeyboard(Context context, View view) {
		// Only an Activity can supply a focused view, so with a null view and any other kind of
		// context the call does nothing.
		if (view == null && context instanceof Activity) {
			view = ((Activity) context).getCurrentFocus();
		}
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed package lookup yields an empty string, not null.
			return "";
		}
	}

	/** The device id sent with every request. */
	public static void initDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		ServiceCodes.imei = id;
		ServiceCodes.deviceId = id;
	}

	/** Free bytes on external storage. */
	public static long getAvailableStorageSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Counts the bytes available to apps on that volume, which can be less than the raw free
		// space.
		return stat.getAvailableBytes();
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no network, and the null check turns
		// that case into false.
		return info != null && info.isConnected();
	}
}
