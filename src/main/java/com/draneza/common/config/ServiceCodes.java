/*
 * Mutable statics shared by the whole process, with no synchronisation, so each thread reads
 * whatever was last written. DeviceUtil.initDeviceId writes the same ANDROID_ID into both imei and
 * deviceId.
 */
package com.draneza.common.config;

/** App-wide values set at start-up: device id, app version and the DES key of the session. */
public class ServiceCodes {
	public static String imei;
	public static String deviceId;
	/** Length in bytes the server's DES key must have. */
	public static int desKeyLength = 8;
	/** The session's DES key from /getDesKey.do. */
	public static String desKey;
	/** Whether the DES key has been loaded. */
	public static boolean desKeyLoaded;
	public static String appVersion;
	/**
	 * Being strings, these codes keep their leading zeros.
	 */
	public static final String BJ_CODE = "00002";
	public static final String TJ_CODE = "00003";
	public static final String JS_CODE = "00011";
	public static final String HN_CODE = "00019";
}
