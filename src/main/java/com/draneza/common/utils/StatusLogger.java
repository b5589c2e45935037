/*
 * Writes through Log.println only while the flag is on. Adding 2 maps level 0 to Log.VERBOSE, 1 to
 * DEBUG, 2 to INFO, 3 to WARN and 4 to ERROR.
 */
package com.draneza.common.utils;

import android.content.Context;
import android.util.Log;

import com.draneza.registrationthree.DebugFlags;

/** Debug log, written only while DebugFlags.enabled is on. */
public class StatusLogger {

	public static void log(Context context, int level, String tag, String msg) {
		if (DebugFlags.enabled) {
			Log.println(level + 2, tag, msg);
		}
	}
}
