// Stand-in for Baidu LBS SDK: com.baidu.location.LocationClient; reports the location named by the system properties stub.location.province/city/district/type (no city: TypeServerError).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean pending;

	/**
	 * The context is ignored in this stub, unlike the Baidu SDK, whose client needs it to run its
	 * location service.
	 */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		requestLocation();
	}

	public void stop() {
		handler.removeCallbacksAndMessages(null);
		pending = false;
	}

	/** A request made while one is pending is answered by the same fix. */
	public int requestLocation() {
		if (!pending) {
			pending = true;
			handler.post(new Runnable() {
				public void run() {
					pending = false;
					BDLocation fix = currentFix();
					for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
						l.onReceiveLocation(fix);
					}
				}
			});
		}
		return 0;
	}

	static BDLocation currentFix() {
		BDLocation fix = new BDLocation();
		String city = System.getProperty("stub.location.city");
		if (city == null || city.isEmpty()) {
			fix.setLocType(BDLocation.TypeServerError);
			return fix;
		}
		fix.setLocType(Integer.parseInt(System.getProperty("stub.location.type", "" + BDLocation.TypeNetWorkLocation)));
		fix.setProvince(System.getProperty("stub.location.province"));
		fix.setCity(city);
		fix.setDistrict(System.getProperty("stub.location.district"));
		return fix;
	}
}
