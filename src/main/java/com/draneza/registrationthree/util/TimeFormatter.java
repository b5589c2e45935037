/*
 * Returns the current local time as year_month_day followed by 24-hour hours:minutes:seconds,
 * building a new formatter on each call.
 */
package com.draneza.registrationthree.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeFormatter {

	public static String getCurrentTimestamp() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd HH:mm:ss");
		dateFormat = new SimpleDateFormat("yyyy_MM_dd HH:mm:ss");
		Calendar calendar = Calendar.getInstance();
		return dateFormat.format(calendar.getTime());
	}
}
