/*
 * Static helpers that convert between Date values and fixed text patterns (yyyyMMdd, yyyy-MM-dd,
 * yyyy年MM月dd日, HHmmss, HH:mm) and compare dates by calendar day. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between calls.
 */
package com.draneza.common.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	
	/**
	 * 对比2个日期是否在同一天
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static Boolean isSameDay(Date date1,Date date2){
		// Compares only the local year, month and day fields and ignores the time of day; a null
		// argument throws.
		return date1.getYear()==date2.getYear()&&date1.getMonth()==date2.getMonth()&&date1.getDate()==date2.getDate()?true:false;
	}
	
	/**
	 * 整形格式化成00
	 * 
	 * @param num
	 * @return
	 */
	public static String formatTwoDigits(int num) {
		// Pads to at least two digits, so 5 gives "05" while 123 stays "123".
		DecimalFormat df = new DecimalFormat("00");
		return df.format(num);
	}
	
	/**
	 * 根据Date返回中文的日期格式
	 * 
	 * @param date
	 * @return yyyy年MM月dd日
	 */
	public static String formatChineseDate(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		return sdf.format(date);
	}
	
	/**
	 * 根据中文的日期格式返回Date
	 * 
	 * @param date yyyy年MM月dd日
	 * @return
	 */
	public static Date parseChineseDate(String date) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		return sdf.parse(date);
	}

	public static boolean isBefore(String start, String end)
			throws ParseException {
		// Both strings parse to midnight of their day, so the same day returns false.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date d1 = sdf.parse(start);
		Date d2 = sdf.parse(end);
		boolean flag = d1.before(d2);
		return flag;
	}

	/**
	 * 检查两日期相差是否超过X天
	 * @param d1
	 * @param d2
	 * @param days
	 * @return 超过返回true
	 */
	public static boolean isDiffExceeding(Date d1, Date d2, long days) {
		// Day counts truncate toward zero: a gap of 2.9 days counts as 2 and does not exceed
		// days=2, and d2 at least one full day before d1 counts as exceeding, but d2 half a day
		// earlier gives 0 and does not.
		long diff = d2.getTime() - d1.getTime(); //millisecond
		boolean exceeding = diff / 1000 / 60 / 60 / 24 > days || diff / 1000 / 60 / 60 / 24 < 0;
		return exceeding;
	}

	public static boolean isBetween(Date start, Date end, Date when) {
		// Both ends are inclusive by calendar day, so any time on the start or end day counts even
		// if it falls outside the exact instants.
		return (isSameDay(when, start) || when.after(start)) && (isSameDay(when, end) || when.before(end));
	}

	/**
	 * Turns "HHmmss" text into "HH:mm", so "093015" becomes "09:30".
	 */
	public static String formatTimeOfDay(String timeOfDay) throws ParseException {
		return formatHourMinute(parseTimeOfDay(timeOfDay));
	}

	public static String formatDashDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	public static String compactToDashDate(String compactDate) throws ParseException{
		return formatDashDate(parseCompactDate(compactDate));
	}

	public static String formatHourMinute(Date time) {
		return new SimpleDateFormat("HH:mm").format(time);
	}

	public static String formatCompactDate(Date date) {
		return new SimpleDateFormat("yyyyMMdd").format(date);
	}

	public static Date parseDashDate(String s) throws ParseException{
		return new SimpleDateFormat("yyyy-MM-dd").parse(s);
	}

	/**
	 * Takes the same steps, and gives the same result, as compactToDashDate.
	 */
	public static String compactToDashDateAlt(String compactDate) throws ParseException {
		return formatDashDate(parseCompactDate(compactDate));
	}

	public static Date parseCompactDate(String compactDate) throws ParseException {
		return new SimpleDateFormat("yyyyMMdd").parse(compactDate);
	}

	public static Date parseTimeOfDay(String time) throws ParseException {
		return new SimpleDateFormat("HHmmss").parse(time);
	}
}
