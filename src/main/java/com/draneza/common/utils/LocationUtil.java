/*
 * Each call builds a new LocationClient for the given context, registers the listener on it and
 * starts it. The client is neither returned nor stored.
 */
package com.draneza.common.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/** Starts one location fix; the result reaches the listener. */
public class LocationUtil {

	public static void startLocation(Context context, BDLocationListener listener) {
		LocationClient client = new LocationClient(context);
		client.registerLocationListener(listener);
		client.start();
	}
}
