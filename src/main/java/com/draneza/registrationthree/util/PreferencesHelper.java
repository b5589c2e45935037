/*
 * Persists boolean flags under keys such as the service-running and thread-running keys, through
 * static SharedPreferences shared by all instances.
 */
package com.draneza.registrationthree.util;

import android.content.SharedPreferences;

public class PreferencesHelper {
	
	public static final String SERVICE_RUN_KEY="service_is_run";
	public static final String THREAD_RUN_KEY="thread_is_run";
	
	private static SharedPreferences preferences;
	private static SharedPreferences.Editor editor;
	
	/**
	 * The existing key is removed before the put; commit writes synchronously and returns whether
	 * the write succeeded.
	 */
	public boolean saveFlag(String key, boolean flag){
		if(preferences.contains(key))
			editor.remove(key);
		editor.putBoolean(key, flag);
		return editor.commit();
	}
	

}
